/*
 * Stand-in for the media engine's media source of one sequence (no media is read here).
 */
package unnamed;

public final class SequenceMediaSource {
}
