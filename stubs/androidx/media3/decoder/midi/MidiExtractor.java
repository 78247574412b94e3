/*
 * Stand-in for the optional MIDI extractor module's extractor (not available here).
 */
package androidx.media3.decoder.midi;

import unnamed.ContainerExtractor;

public final class MidiExtractor extends ContainerExtractor {
    public MidiExtractor() {
    }
}
