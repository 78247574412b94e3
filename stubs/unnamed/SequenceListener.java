/*
 * Stand-in for the media engine's listener of one sequence player (no media events here).
 */
package unnamed;

public final class SequenceListener {
    public SequenceListener(Player player, int index) {
    }
}
