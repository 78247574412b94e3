/*
 * A font size paired with a line height. SpecParser gives every cue DEFAULT, which is 48 and 60.
 */
package unnamed;

public final class TextStyle {
    public static final TextStyle DEFAULT = new TextStyle(48.0f, 60.0f);
    public final float fontSize;
    public final float lineHeight;

    public TextStyle(float fontSize, float lineHeight) {
        this.fontSize = fontSize;
        this.lineHeight = lineHeight;
    }
}
