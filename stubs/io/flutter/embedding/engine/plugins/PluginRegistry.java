/*
 * Stand-in for the Flutter engine's plugin registry: attaches each plugin added, detaches them all
 * when the engine goes.
 */
package io.flutter.embedding.engine.plugins;

import java.util.ArrayList;
import java.util.List;

import unnamed.EngineBinding;
import unnamed.EnginePlugin;

public final class PluginRegistry {
    public final EngineBinding binding;
    public final List<EnginePlugin> plugins = new ArrayList<>();

    public PluginRegistry(EngineBinding binding) {
        this.binding = binding;
    }

    public void add(EnginePlugin plugin) {
        plugins.add(plugin);
        plugin.onAttachedToEngine(binding);
    }

    public void removeAll() {
        for (EnginePlugin plugin : plugins) {
            plugin.onDetachedFromEngine(binding);
        }
        plugins.clear();
    }
}
