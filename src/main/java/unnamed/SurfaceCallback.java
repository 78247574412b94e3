package unnamed;

import io.flutter.view.TextureRegistry;

/**
 * Attaches a new surface of the preview's texture to its player; when the surface goes, the player
 * drops it and the preview is no longer surfaceReady.
 */
public final class SurfaceCallback implements TextureRegistry.SurfaceProducer.Callback {
    public final CompositionPlayer preview;

    public SurfaceCallback(int kind, CompositionPlayer preview) {
        this.preview = preview;
    }

    @Override
    public void onSurfaceCreated() {
        preview.attachSurface();
    }

    @Override
    public void onSurfaceDestroyed() {
        preview.player.videoOutput = null;
        preview.player.displaySurface = null;
        preview.surfaceReady = false;
    }
}
