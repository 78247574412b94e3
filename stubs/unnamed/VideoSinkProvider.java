/*
 * Stand-in for the media engine's video sink provider (frames go to the video graph's effects here).
 */
package unnamed;

import android.content.Context;

public final class VideoSinkProvider {
    public VideoSinkProvider(Context context, SinkConfig config, long allowedJoiningTimeMs) {
    }
}
