/*
 * Stand-in for the media engine's GL error (the engine is not rebuilt here).
 */
package unnamed;

public final class GlException extends Exception {
    public GlException(String message) {
        super(message);
    }
}
