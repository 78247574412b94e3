/*
 * Stand-in for the media engine's renderer of one sequence.
 */
package unnamed;

public final class SequenceRenderer {
    public boolean modeEnabled;
}
