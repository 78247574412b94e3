/*
 * Stand-in for the media engine's position that does not move.
 */
package unnamed;

public final class FixedPosition {
    public final long positionMs;

    public FixedPosition(long positionMs) {
        this.positionMs = positionMs;
    }
}
