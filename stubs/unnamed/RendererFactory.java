/*
 * Stand-in for the media engine's video graph factory.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public interface RendererFactory {
    Renderer create(Context context, Session session, Config config, Callback callback, Executor executor, long initialTimestampOffsetUs, boolean renderFramesAutomatically);
}
