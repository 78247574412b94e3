/*
 * Stand-in for the media engine's listener that hands a sequence's errors to the player (no media fails here).
 */
package unnamed;

public final class PlayerErrorListener {
    public PlayerErrorListener(Player player) {
    }
}
