/*
 * Robolectric tests of CaptionRenderer on a 1080x1920 spec with two one-second scenes, the first
 * of them inked. Each test builds cues and overlays as lenient JSON through renderer and cue,
 * renders a frame, and probes pixels. ink finds any non-transparent pixel in a rectangle, and
 * boxAt matches the caption box colour. The tests cover which cues and overlays each time selects
 * and when the bitmap is redrawn. They also cover greedy wrapping with balancing and ellipsis,
 * caption and title placement, and overlays with overrides applied after a version bump.
 */
package unnamed;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaptionRendererTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static CaptionRenderer renderer(String cues, String overlays) {
        // cue() leaves a trailing comma, which replaceFirst strips so the array stays valid.
        // org.json accepts the single quotes and bare keys.
        return new CaptionRenderer(SpecParser.parse("{width:1080,height:1920,scenes:[{media:'a',durationMs:1000,ink:'INK'},"
                + "{media:'b',durationMs:1000}],cues:[" + cues.replaceFirst(",$", "") + "],overlays:[" + overlays + "]}"),
                new ResourceSet(3, Typeface.DEFAULT_BOLD, Typeface.DEFAULT_BOLD));
    }

    static String cue(String kind, String text, int endMs, String more) {
        return "{kind:'" + kind + "',text:'" + text + "',startMs:0,endMs:" + endMs + more + "},";
    }

    static boolean ink(Bitmap b, int l, int t, int r, int bo) {
        // The rectangle is half-open, covering [l, r) by [t, bo). A stride of r - l packs the rows
        // tightly.
        int[] px = new int[(r - l) * (bo - t)];
        b.getPixels(px, 0, r - l, l, t, r - l, bo - t);
        return Arrays.stream(px).anyMatch(p -> Color.alpha(p) > 0);
    }

    /** The caption box's left edge for a one-line caption. */
    static int boxLeft(String text) {
        // For a caption 40 wide, this gives (1080 - 40 - 80) / 2 + 5 = 485.
        return (int) ((1080 - CaptionRenderer.createPaint(Typeface.DEFAULT_BOLD, 48, 0).measureText(text) - 80) / 2) + 5;
    }

    /** The caption box's colour (0xCC1B1B1F) at x, y, give or take rounding. */
    static void boxAt(Bitmap b, int x, int y) {
        // Masking the two low bits of each colour channel absorbs rounding, so 0xCC1B1B1F is
        // expected as 0xCC18181C.
        assertEquals(0xCC18181C, b.getPixel(x, y) & 0xFFFCFCFC);
    }

    @Test
    public void choosesSceneCuesAndOverlaysAndRedrawsOnlyOnChange() {
        CaptionRenderer r = renderer("{kind:'caption',text:'Hi',startMs:0,endMs:500},{kind:'title',text:'T',startMs:500,endMs:1500}",
                "{path:'/none.png',startMs:250,endMs:750,x:0.5,y:0.5,scale:0.5}");
        // The times are in µs. 0.25 s falls inside the overlay's 250–750 ms span. 0.5 s is where
        // the caption ends and the title starts. 9 s lies past the last scene.
        String[] keys = {"0|0|||0", "0|0||0|0", "0||1|0|0", "1||1||0", "1||||0"};
        long[] at = {0, 250000, 500000, 1000000, 9000000};
        for (int i = 0; i < at.length; i++) {
            r.renderFrame(at[i]);
            assertEquals(keys[i], r.lastKey);
        }
        Bitmap b = r.renderFrame(0);
        b.setPixel(5, 5, Color.RED);
        // 1000 µs gives the same key as 0, so the same bitmap comes back untouched and the red
        // pixel survives.
        assertSame(b, r.renderFrame(1000));
        assertEquals(Color.RED, b.getPixel(5, 5));
        // Bumping version forces a redraw into the same bitmap, which clears the stray pixel.
        r.version++;
        assertSame(b, r.renderFrame(1000));
        assertEquals(0, b.getPixel(5, 5));
    }

    @Test
    public void wrapsGreedilyBalancesTwoLinesAndEllipsizes() {
        Paint p = CaptionRenderer.createPaint(Typeface.DEFAULT_BOLD, 48, 0);
        // The limit is just over the width of "ab ab", so a line holds at most two of these words.
        float two = p.measureText("ab ab") + 1;
        // Text that is only whitespace gives no lines, and runs of spaces and tabs collapse to a
        // single space.
        assertEquals(List.of(), CaptionRenderer.wrapText("  \n ", p, two, 3));
        assertEquals(List.of("ab ab"), CaptionRenderer.wrapText("  ab \t  ab ", p, two, 3));
        assertEquals(List.of("ab ab", "ab ab", "ab"), CaptionRenderer.wrapText("ab ab ab ab ab", p, two, 3));
        // A word wider than the limit gets a line of its own instead of being broken.
        assertEquals(List.of("abababab", "ab"), CaptionRenderer.wrapText("abababab ab", p, two, 3));
        float five = p.measureText("ab ab ab ab ab") + 1;
        // With a two-line cap and room for five words, seven words split 3 + 4 rather than 5 + 2.
        assertEquals(List.of("ab ab ab", "ab ab ab ab"), CaptionRenderer.wrapText("ab ab ab ab ab ab ab", p, five, 2));
        // Text past the line cap is cut, and the last line ends in an ellipsis that still fits:
        // "ab…", not "ab ab".
        assertEquals(List.of("ab ab", "ab\u2026"), CaptionRenderer.wrapText("ab ab ab ab ab", p, two, 2));
    }

    @Test
    public void placesCaptionBoxAndStackedAndPlacedTitles() {
        // One caption, two unplaced titles, and one title placed at x 0.25 and y 0.5, all visible
        // at time 0.
        Bitmap b = renderer(cue("caption", "Hi", 1000, "") + cue("title", "H", 1000, "") + cue("title", "H", 1000, "")
                + cue("title", "H", 1000, ",x:0.25,y:0.5"), "").renderFrame(0);
        int left = boxLeft("Hi");
        boxAt(b, left, 1440);
        // The bottom caption's box spans roughly rows 1390–1490. Nothing is drawn just above it,
        // below it, or just left of its edge.
        assertFalse(ink(b, 0, 1386, 1080, 1390) || ink(b, 0, 1491, 1080, 1920) || ink(b, left - 8, 1390, left - 5, 1490));
        // The two unplaced titles stack, one near rows 362–398 and the next near 460–496.
        assertTrue(ink(b, 440, 362, 640, 398) && ink(b, 440, 460, 640, 496));
        assertFalse(ink(b, 440, 300, 640, 350) || ink(b, 440, 405, 640, 445) || ink(b, 440, 500, 640, 1386));
        // The placed title lands near x 0.25*1080 = 270 and y 0.5*1920 = 960.
        assertTrue(ink(b, 240, 940, 300, 970));
        assertFalse(ink(b, 0, 500, 240, 1386) || ink(b, 300, 500, 1080, 1386));
    }

    @Test
    public void topCaptionPushesTitlesDownAndLimitsThemToTwoLines() {
        // With the caption at the top, its box centres near row 380. The long title wraps into
        // just two lines below the box, near rows 460–496 and 540–575.
        Bitmap b = renderer(cue("caption", "Hi", 1000, ",align:'top'") + cue("title", "H ".repeat(40), 1000, ""), "").renderFrame(0);
        boxAt(b, boxLeft("Hi"), 380);
        assertFalse(ink(b, 0, 300, 1080, 330) || ink(b, 0, 431, 1080, 450) || ink(b, 0, 501, 1080, 528) || ink(b, 0, 580, 1080, 1920));
        assertTrue(ink(b, 440, 460, 640, 496) && ink(b, 440, 540, 640, 575));
    }

    @Test
    public void drawsOverlayAndAppliesPlaceOverridesOnVersionBump() throws Exception {
        File png = tmp.newFile("s.png");
        Bitmap red = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CaptionRenderer r = renderer(cue("caption", "Hi", 1000, "") + cue("title", "H", 1000, ""),
                "{path:'" + png + "',startMs:0,endMs:1000,x:0.5,y:0.5,scale:0.5}");
        Bitmap b = r.renderFrame(0);
        // At scale 0.5 the 40x20 image is 540 wide and 270 tall, centred at (540, 960), so it
        // covers columns 270–810 and rows 825–1095.
        assertEquals(Color.RED, b.getPixel(275, 830));
        assertEquals(Color.RED, b.getPixel(805, 1090));
        assertFalse(ink(b, 260, 800, 268, 1100) || ink(b, 812, 800, 820, 1100) || ink(b, 270, 1097, 810, 1386));
        // The overlay keeps its own y because the override's y is null, but takes x 0.25 and scale
        // 0.25.
        r.shapeOverrides.put(0, new StyleOverride(0.25f, null, 0.25f));
        r.styleOverrides.put(1, new StyleOverride(0.75f, 0.2f, 2f));
        r.baseScale = 0.25f;
        r.renderFrame(0);
        // Nothing changes until version is bumped, and (150, 960) lies outside the old span of
        // 270–810.
        assertEquals(0, b.getPixel(150, 960));
        r.version++;
        r.renderFrame(0);
        // The overlay is now 0.25*1080 = 270 wide and centred at x 270, so it covers columns
        // 135–405.
        assertEquals(Color.RED, b.getPixel(140, 960));
        assertEquals(Color.RED, b.getPixel(400, 960));
        assertFalse(ink(b, 120, 880, 130, 1040) || ink(b, 410, 880, 1080, 1040));
        // The title moves to around (0.75*1080, 0.2*1920) = (810, 384), and its old spot is left
        // empty.
        assertTrue(ink(b, 700, 330, 920, 345) && ink(b, 700, 400, 920, 412));
        assertFalse(ink(b, 440, 300, 640, 420));
        // The caption box now sits around row 480, and nothing is drawn from row 1100 down.
        boxAt(b, boxLeft("Hi"), 480);
        assertFalse(ink(b, 0, 1100, 1080, 1920));
    }
}
