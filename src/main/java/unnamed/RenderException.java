package unnamed;

/**
 * A GL failure while drawing a frame.
 */
public final class RenderException extends Exception {
    public RenderException(GlException cause) {
        super(cause);
    }
}
