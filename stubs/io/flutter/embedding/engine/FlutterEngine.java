/*
 * Stand-in for Flutter's engine: its messenger, renderer (the texture registry), assets (the
 * folder "flutter_assets") and plugin registry. No Dart code runs here.
 */
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import unnamed.AssetLocator;
import unnamed.EngineBinding;
import unnamed.MessageBus;
import unnamed.NamedChannel;

public final class FlutterEngine {
    public final MessageBus messenger = new MessageBus();
    public final FlutterRenderer renderer = new FlutterRenderer();
    public final AssetLocator assets = new AssetLocator(new AssetLocator(null, new NamedChannel(messenger, "flutter_assets")), null);
    public final PluginRegistry plugins;

    public FlutterEngine(Context applicationContext) {
        plugins = new PluginRegistry(new EngineBinding(applicationContext, messenger, renderer, assets));
    }
}
