/*
 * Stand-in for the media engine's playback info of a sequence player.
 */
package unnamed;

public final class ExoPlaybackInfo {
    public boolean playWhenReady;
    public int playWhenReadyReason;
}
