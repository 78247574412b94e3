/*
 * Stand-in for the media engine's audio attributes (no audio plays here).
 */
package unnamed;

public final class AudioAttributes {
}
