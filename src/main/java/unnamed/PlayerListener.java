package unnamed;

/**
 * Sends the preview's state on each change of its player, and keeps PositionUpdater posted while
 * it plays.
 */
public final class PlayerListener implements Player.Listener {
    public final CompositionPlayer preview;

    public PlayerListener(CompositionPlayer preview) {
        this.preview = preview;
    }

    @Override
    public void onEvents(Player player) {
        preview.sendState();
        preview.handler.removeCallbacks(preview.positionUpdater);
        if (player.isPlaying()) {
            preview.handler.postDelayed(preview.positionUpdater, PositionUpdater.INTERVAL_MS);
        }
    }
}
