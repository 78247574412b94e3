package unnamed;

import java.util.Map;

/**
 * The caption colours of each annotation type; titles over plain scenes use defaultTextColor.
 */
public final class Theme {
    public static final int defaultTextColor = 0xFFFFFFFF;
    public static final Map palettes = new DefaultMap(new Palette(0x99000000, 0xFFFFFFFF, 0xCC1B1B1F, 0xFFFFD54F));

    private Theme() {
    }
}
