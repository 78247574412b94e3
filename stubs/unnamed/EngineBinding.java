/*
 * Stand-in for Flutter's plugin binding: what the engine hands a plugin that joins it.
 */
package unnamed;

import android.content.Context;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

public final class EngineBinding {
    public final Context applicationContext;
    public final MessageBus messenger;
    public final FlutterRenderer textureRegistry;
    public final AssetLocator assets;

    public EngineBinding(Context applicationContext, MessageBus messenger, FlutterRenderer textureRegistry, AssetLocator assets) {
        this.applicationContext = applicationContext;
        this.messenger = messenger;
        this.textureRegistry = textureRegistry;
        this.assets = assets;
    }
}
