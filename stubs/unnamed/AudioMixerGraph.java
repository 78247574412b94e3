/*
 * Stand-in for the media engine's audio graph (no audio is mixed here).
 */
package unnamed;

public final class AudioMixerGraph {
    public AudioMixerGraph(Rendering rendering, AudioMixerFactory mixerFactory) {
    }
}
