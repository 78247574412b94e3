/*
 * Each run sends the preview's state and then reposts itself on the preview's handler, but only
 * while the player is still playing. PlayerListener removes any pending post before reposting, so
 * one post at most stays queued.
 */
package unnamed;

/**
 * While the preview plays, sends its state every INTERVAL_MS.
 */
public final class PositionUpdater implements Runnable {
    public static final long INTERVAL_MS = 200;
    public final CompositionPlayer preview;

    public PositionUpdater(int kind, CompositionPlayer preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        preview.sendState();
        if (preview.player.isPlaying()) {
            preview.handler.postDelayed(this, INTERVAL_MS);
        }
    }
}
