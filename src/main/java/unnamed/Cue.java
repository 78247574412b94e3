package unnamed;

/**
 * A caption or title shown from start up to, not including, end (µs). x and y are fractions of
 * the frame, null when not given; size scales a title.
 */
public final class Cue {
    public final String text;
    public final long start;
    public final long end;
    public final CueType type;
    public final Alignment alignment;
    public final TextStyle style;
    public final Float x;
    public final Float y;
    public final float size;

    public Cue(String text, long start, long end, CueType type, Alignment alignment, TextStyle style,
               Float x, Float y, float size) {
        this.text = text;
        this.start = start;
        this.end = end;
        this.type = type;
        this.alignment = alignment;
        this.style = style;
        this.x = x;
        this.y = y;
        this.size = size;
    }
}
