package unnamed;

/**
 * A value in a tree of values; a subclass answers the reads that fit it.
 */
public abstract class ValueNode {
    public boolean asBoolean() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public String asString() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }
}
