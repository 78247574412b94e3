/*
 * Stand-in for the media engine's task that ends a release once its futures are done.
 */
package unnamed;

public final class PendingReleaseTask implements Runnable {
    public final Player player;

    public PendingReleaseTask(Player player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.pendingFutures.remove(DoneFuture.INSTANCE);
    }
}
