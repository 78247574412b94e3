package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Builds a new TextRenderer on each create call, combining the options fixed at construction with
 * the config, session, callback, context, executor and auto-render flag supplied per call.
 */
public final class TextRendererFactory implements RendererFactory {
    public final RendererOptions options;

    public TextRendererFactory(RendererOptions rendererOptions) {
        this.options = rendererOptions;
    }

    @Override // unnamed.RendererFactory
    public final Renderer create(Context context, Session session, Config config, Callback callback, Executor executor, long initialTimestampOffsetUs, boolean renderFramesAutomatically) {
        return new TextRenderer(config, session, this.options, callback, context, executor, renderFramesAutomatically);
    }
}
