package unnamed;

/**
 * A placement change; a null field keeps the placed thing's own value.
 */
public final class StyleOverride {
    public final Float x;
    public final Float y;
    public final Float scale;

    public StyleOverride(Float x, Float y, Float scale) {
        this.x = x;
        this.y = y;
        this.scale = scale;
    }

    /**
     * A set bit of mask leaves that parameter null (bit 0 x, bit 1 y, bit 2 scale); value fills the
     * first one left. Mask 5 gives (null, value, null), mask 7 all null.
     */
    public StyleOverride(Float value, int mask) {
        this((mask & 1) == 0 ? value : null,
                (mask & 3) == 1 ? value : null,
                (mask & 3) == 3 && (mask & 4) == 0 ? value : null);
    }
}
