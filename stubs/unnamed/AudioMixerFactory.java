/*
 * Stand-in for the media engine's audio mixer factory (no audio is mixed here).
 */
package unnamed;

public final class AudioMixerFactory {
}
