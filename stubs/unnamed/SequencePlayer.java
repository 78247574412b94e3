/*
 * Stand-in for the media engine's player of one sequence (no media is decoded here): its sources
 * start the composition at their start position; it keeps its scrubbing and track settings.
 */
package unnamed;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class SequencePlayer {
    public final Player owner;
    public final InternalPlayer internal;
    public final AnalyticsCollector analyticsCollector;
    public final ArrayList listeners = new ArrayList();
    public final ExoPlaybackInfo playbackInfo = new ExoPlaybackInfo();
    public final ScrubbingConfig scrubbingConfig = new ScrubbingConfig();
    public final TrackSelector trackSelector = new TrackSelector();
    public TypeSet savedDisabledTypes;
    public AudioAttributes audioAttributes;
    public boolean scrubbing;
    public boolean configSent;
    public boolean prepared;

    public SequencePlayer(Player owner, Looper playbackLooper) {
        this.owner = owner;
        this.internal = new InternalPlayer(playbackLooper, owner.clock, null, null, null, null);
        this.analyticsCollector = new AnalyticsCollector(owner.applicationLooper);
    }

    public void verifyApplicationThread() {
        owner.checkApplicationThread();
    }

    public void setAudioAttributes(AudioAttributes attributes) {
        audioAttributes = attributes;
    }

    /**
     * Only moves the owner's position, while the engine's player takes the sources as its new
     * playlist.
     */
    public void setMediaSources(List sources, int startIndex, long startPositionMs, boolean resetPosition) {
        owner.setPosition(startPositionMs);
    }

    public void prepare() {
        prepared = true;
    }

    /**
     * Only clears prepared, while the engine's player also releases its playback thread.
     */
    public void release() {
        prepared = false;
    }

    public void updatePlayWhenReady(int reason, boolean playWhenReady) {
        playbackInfo.playWhenReadyReason = reason;
        playbackInfo.playWhenReady = playWhenReady;
    }
}
