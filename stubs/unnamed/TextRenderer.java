/*
 * Stand-in for the media engine's video graph that TextRendererFactory makes: it draws frames
 * through the composition's video effects (see VideoGraph).
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class TextRenderer extends VideoGraph implements Renderer {
    public TextRenderer(Config config, Session session, RendererOptions options, Callback callback, Context context,
                        Executor executor, boolean renderFramesAutomatically) {
    }
}
