/*
 * Stand-in for the Flutter engine's renderer: it makes the surface producers whose textures the
 * Flutter UI shows, numbered 1, 2, ...
 */
package io.flutter.embedding.engine.renderer;

import io.flutter.view.TextureRegistry;

public class FlutterRenderer {
    private long lastId;

    public TextureRegistry.SurfaceProducer createSurfaceProducer(int type) {
        return new TextureRegistry.SurfaceTextureProducer(++lastId);
    }
}
