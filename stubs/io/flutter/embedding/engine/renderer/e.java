/*
 * Stand-in for the Flutter engine's renderer as the engine hands it to plugins.
 */
package io.flutter.embedding.engine.renderer;

public final class e extends FlutterRenderer {
    public e() {
    }
}
