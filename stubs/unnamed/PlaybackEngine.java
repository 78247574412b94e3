/*
 * Stand-in for the media engine's player interface: what the plugin calls on a preview's player.
 */
package unnamed;

public interface PlaybackEngine {
    int getPlaybackState();

    int getCurrentMediaItemIndex();

    void seekTo(int mediaItemIndex, int command, long positionMs, boolean repeatMediaItem);

    void setPlayWhenReady(boolean playWhenReady);
}
