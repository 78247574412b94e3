/*
 * Stand-in for the optional FLAC extractor module's native library (not available here): it is
 * available once loaded is set; no native library ships with this build.
 */
package androidx.media3.decoder.flac;

public final class FlacLibrary {
    public static volatile boolean loaded;

    private FlacLibrary() {
    }

    public static boolean isAvailable() {
        return loaded;
    }
}
