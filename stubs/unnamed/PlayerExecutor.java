/*
 * Stand-in for the media engine's executor on a player's application thread.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class PlayerExecutor implements Executor {
    public final Player player;

    public PlayerExecutor(int kind, Player player) {
        this.player = player;
    }

    @Override
    public void execute(Runnable task) {
        player.applicationHandler.post(task);
    }
}
