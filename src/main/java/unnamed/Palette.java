package unnamed;

/**
 * Caption colours: the watermark pill, caption text, caption box and title text.
 */
public final class Palette {
    public final int watermarkColor;
    public final int highlightColor;
    public final int backgroundColor;
    public final int textColor;

    public Palette(int watermarkColor, int highlightColor, int backgroundColor, int textColor) {
        this.watermarkColor = watermarkColor;
        this.highlightColor = highlightColor;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }
}
