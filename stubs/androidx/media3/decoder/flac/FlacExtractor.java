/*
 * Stand-in for the optional FLAC extractor module's extractor (not available here).
 */
package androidx.media3.decoder.flac;

import unnamed.ContainerExtractor;

public final class FlacExtractor extends ContainerExtractor {
    public final int flags;

    public FlacExtractor(int flags) {
        this.flags = flags;
    }
}
