package unnamed;

import android.graphics.Typeface;

/**
 * The fonts drawing uses: primaryTypeface for captions and the watermark, secondaryTypeface for
 * titles.
 */
public final class ResourceSet {
    public final Typeface primaryTypeface;
    public final Typeface secondaryTypeface;

    public ResourceSet(int count, Typeface primaryTypeface, Typeface secondaryTypeface) {
        this.primaryTypeface = primaryTypeface;
        this.secondaryTypeface = secondaryTypeface;
    }
}
