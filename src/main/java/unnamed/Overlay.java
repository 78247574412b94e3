package unnamed;

/**
 * A picture shown from start up to, not including, end (µs), centred on x, y (fractions of the
 * frame), scale a fraction of the frame's width.
 */
public final class Overlay {
    public final String path;
    public final long start;
    public final long end;
    public final float x;
    public final float y;
    public final float scale;

    public Overlay(String path, long start, long end, float x, float y, float scale) {
        this.path = path;
        this.start = start;
        this.end = end;
        this.x = x;
        this.y = y;
        this.scale = scale;
    }
}
