/*
 * Stand-in for the media engine's video graph builder: the graph comes from its factory.
 */
package unnamed;

import android.content.Context;

public final class VideoGraphBuilder {
    public final Context context;
    public TextRendererFactory graphFactory;
    public Clock clock;
    public long joinTimeoutMs;

    public VideoGraphBuilder(Context context, VideoSinkProvider sinkProvider) {
        this.context = context;
    }

    public VideoGraph build() {
        return (VideoGraph) graphFactory.create(context, null, null, null, null, 0L, false);
    }
}
