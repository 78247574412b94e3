/*
 * Stand-in for the media engine's composition player (no media is decoded here). It keeps
 * playWhenReady and a position in ms that moves on with its Clock while playing and stops at the
 * composition's duration (state 4, ended); it is in state 1 until its sequence players are prepared,
 * then 3. A seek sets the position (clamped) and draws that frame; while playing, a frame is drawn
 * every FRAME_MS. Drawing a frame calls the composition's video effects with its time in µs.
 * Listeners hear of every change, on the application thread.
 */
package unnamed;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class Player implements PlaybackEngine {
    /** Hears of every change of the player's state. */
    public interface Listener {
        void onEvents(Player player);
    }

    private static final long FRAME_MS = 33;

    public final Context context;
    public final TextRendererFactory videoGraphFactory;
    public final Clock clock = new Clock();
    /**
     * Taken from the constructing thread, so it is null on a thread without a looper; the engine's
     * builder can set the looper and falls back to the main looper.
     */
    public final Looper applicationLooper = Looper.myLooper();
    public final HandlerWrapper applicationHandler = new HandlerWrapper(applicationLooper, null);
    public final HandlerWrapper eventHandler = new HandlerWrapper(applicationLooper, null);
    public final HandlerThread playbackThread = new HandlerThread("Playback");
    public final AnalyticsCollector analyticsCollector = new AnalyticsCollector(applicationLooper);
    public final AudioFocusManager audioFocusManager = new AudioFocusManager();
    public final ListenerSet<Listener> listeners = new ListenerSet<>();
    public final ArrayList sequencePlayers = new ArrayList();
    public final Set pendingFutures = new HashSet();
    public final Period period = new Period();
    public final Window window = new Window();
    public final SurfaceHolder.Callback componentListener = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            displaySurface = holder.getSurface();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            setVideoOutputSize(width, height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            displaySurface = null;
        }
    };
    public AudioAttributes audioAttributes;
    public AudioMixerFactory audioMixerFactory;
    public MediaSourceFactory mediaSourceFactory;
    public ProcessorConfig processorConfig;
    public Rendering rendering = Rendering.NONE;
    public AudioMixerGraph audioGraph = new AudioMixerGraph(rendering, audioMixerFactory);
    public InternalPlayer internalPlayer;
    public VideoGraph videoGraph;
    public Plan composition;
    public ImmutableList timelineWindows = ImmutableList.of();
    public PlayerState playerState = new PlayerState(new PlayerStateBuilder());
    public PlaybackError playerError;
    public Object videoOutput;
    public SurfaceSize videoOutputSize;
    public Surface displaySurface;
    public SurfaceHolder surfaceHolder;
    public boolean internalPlayerCreated, prepareDeferred, videoPrewarming, released;
    public boolean playWhenReady, playWhenReadyBeforeScrubbing, scrubbing;
    public int internalState = 1, changeReason, suppressionReason;
    public long joinTimeoutMs, compositionDurationUs = -9223372036854775807L, pendingSeekPositionMs = -9223372036854775807L;
    public float volume = 1f;
    private long positionMs, sinceMs;
    private final Runnable frame = this::nextFrame;

    public Player(PlayerBuilder builder) {
        context = builder.context;
        videoGraphFactory = builder.videoGraphFactory;
        playbackThread.start();
    }

    public static long durationUsOf(Sequence sequence) {
        long durationUs = 0;
        for (Object item : sequence.items) {
            durationUs += ((Item) item).durationUs;
        }
        return durationUs;
    }

    public static SequenceMediaSource createMediaSource(Sequence sequence, MediaSourceFactory factory, boolean hasVideo,
                                                        boolean primary) {
        return new SequenceMediaSource();
    }

    public void checkApplicationThread() {
        Checks.checkStateMessage("Player is accessed on the wrong thread", Looper.myLooper() == applicationLooper);
    }

    public void verifyApplicationThread() {
        checkApplicationThread();
    }

    /**
     * Every command counts as available until release, while the engine's player checks the
     * command against its available commands.
     */
    public boolean isCommandAvailable(int command) {
        return !released;
    }

    public boolean isPlayingAd() {
        return false;
    }

    /**
     * suppressionReason is ignored here, while the engine's player also needs it to be none to
     * count as playing.
     */
    public boolean isPlaying() {
        return playWhenReady && getPlaybackState() == 3;
    }

    @Override
    public int getPlaybackState() {
        return playerState.playbackState;
    }

    /** The composition is one window of one period. */
    @Override
    public int getCurrentMediaItemIndex() {
        return 0;
    }

    public int getCurrentPeriodIndex() {
        return 0;
    }

    public Timeline getCurrentTimeline() {
        return playerState.timeline;
    }

    public long getCurrentPosition() {
        return isPlaying() ? Math.min(positionMs + clock.elapsedRealtime() - sinceMs, compositionDurationUs / 1000) : positionMs;
    }

    /** The position from now on. */
    public void setPosition(long positionMs) {
        this.positionMs = positionMs;
        sinceMs = clock.elapsedRealtime();
    }

    public PlayerState getCurrentState() {
        PlayerStateBuilder builder = new PlayerStateBuilder();
        builder.playbackState = internalState;
        builder.playlist = new Playlist(timelineWindows);
        builder.positionSupplier = new FixedPosition(getCurrentPosition());
        return new PlayerState(builder);
    }

    /** Publishes state, draws frames while it plays and tells the listeners. */
    public void updateState(PlayerState state, boolean seeked, boolean forced) {
        playerState = state;
        applicationHandler.removeCallbacks(frame);
        if (isPlaying()) {
            applicationHandler.postDelayed(frame, FRAME_MS);
        }
        for (Listener listener : listeners) {
            listener.onEvents(this);
        }
    }

    public void refresh() {
        updateState(getCurrentState(), false, false);
    }

    public void applyStateUpdate(StateTransform transform, boolean seeked, boolean forced) {
        refresh();
    }

    public void updatePlaybackState() {
        internalState = playerError != null || sequencePlayers.isEmpty()
                || !((SequencePlayerHolder) sequencePlayers.get(0)).player.prepared ? 1
                : positionMs < compositionDurationUs / 1000 ? 3 : 4;
        refresh();
    }

    public void updatePlayWhenReady(int changeReason, int suppressionReason, boolean playWhenReady) {
        setPosition(getCurrentPosition());
        this.changeReason = changeReason;
        this.suppressionReason = suppressionReason;
        this.playWhenReady = playWhenReady;
        refresh();
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        updatePlayWhenReady(1, suppressionReason, playWhenReady);
    }

    @Override
    public void seekTo(int mediaItemIndex, int command, long positionMs, boolean repeatMediaItem) {
        checkApplicationThread();
        seekInternal(positionMs);
    }

    public void seekInternal(long positionMs) {
        setPosition(Math.max(0, Math.min(positionMs, compositionDurationUs / 1000)));
        draw();
        updatePlaybackState();
    }

    private void nextFrame() {
        if (!isPlaying()) {
            return;
        }
        setPosition(getCurrentPosition());
        draw();
        if (positionMs < compositionDurationUs / 1000) {
            applicationHandler.postDelayed(frame, FRAME_MS);
        } else {
            updatePlaybackState();
        }
    }

    private void draw() {
        if (composition != null) {
            try {
                videoGraph.drawFrame(composition, positionMs * 1000);
            } catch (RenderException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public void setVideoOutputSize(int width, int height) {
        videoOutputSize = new SurfaceSize(width, height);
    }

    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
        holder.addCallback(componentListener);
        displaySurface = holder.getSurface();
    }
}
