/*
 * Stand-in for the media engine's player base helpers.
 */
package unnamed;

public final class BasePlayer {
    private BasePlayer() {
    }

    public static long currentPositionOf(PlayerState state, Window window) {
        return state.positionSupplier.positionMs;
    }
}
