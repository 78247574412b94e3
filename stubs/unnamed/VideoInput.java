/*
 * Stand-in for the media engine's video graph input of one sequence.
 */
package unnamed;

public final class VideoInput {
}
