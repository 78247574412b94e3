/*
 * Runs SpecParser.parse under Robolectric. Malformed or incomplete input must throw
 * IllegalArgumentException. A full document must become a ProjectSpec whose millisecond times are
 * stored in microseconds. Fields left out must get defaults.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpecParserTest {
    @Test
    public void rejectsWhatIsNoDocument() {
        // The three cases are text that is not JSON, a zero width, and an empty scenes array.
        for (String bad : new String[]{"not json", "{\"width\":0,\"height\":10,\"scenes\":[{}]}",
                "{\"width\":10,\"height\":10,\"scenes\":[]}"}) {
            assertThrows(IllegalArgumentException.class, () -> SpecParser.parse(bad));
        }
    }

    @Test
    public void readsScenesCuesAndOverlays() {
        ProjectSpec s = SpecParser.parse("{\"width\":1080,\"height\":1920,\"scenes\":[{\"media\":\"/a.mp4\",\"durationMs\":3000},"
                + "{\"media\":\"/b.png\",\"durationMs\":2000,\"ink\":\"INK\"}],"
                + "\"cues\":[{\"kind\":\"caption\",\"text\":\"Hi\",\"startMs\":0,\"endMs\":1500},"
                + "{\"kind\":\"title\",\"text\":\"T\",\"startMs\":5,\"endMs\":9,\"align\":\"top\",\"x\":0.5,\"y\":0.2,\"size\":1.2}],"
                + "\"overlays\":[{\"path\":\"/s.png\",\"startMs\":500,\"endMs\":2500,\"x\":0.5,\"y\":0.7,\"scale\":0.3}]}");
        // Scene boundaries in microseconds: 0, then 3000 ms gives 3,000,000, then 3000 + 2000 =
        // 5000 ms gives 5,000,000, so two scenes give three entries.
        assertArrayEquals(new long[]{0, 3000000, 5000000}, s.timesUs);
        // Only a scene carrying "ink" becomes an InkAnnotation.
        assertFalse(s.annotations.get(0) instanceof InkAnnotation);
        assertEquals(AnnotationType.INK, ((InkAnnotation) s.annotations.get(1)).type);
        assertEquals("/b.png", s.annotations.get(1).media);
        Cue c = s.cues.get(0), t = s.cues.get(1);
        assertEquals(CueType.CAPTION, c.type);
        // The caption gave no align, x, y or size, so it gets BOTTOM, null position, size 1 and
        // the shared default style.
        assertEquals(Alignment.BOTTOM, c.alignment);
        assertNull(c.x);
        assertNull(c.y);
        assertEquals(1f, c.size, 0);
        assertSame(TextStyle.DEFAULT, c.style);
        // endMs 1500 times 1000 gives 1,500,000 µs.
        assertEquals(1500000, c.end);
        assertEquals(CueType.TITLE, t.type);
        assertEquals(Alignment.TOP, t.alignment);
        assertEquals(0.2f, t.y, 1e-6);
        assertEquals(1.2f, t.size, 1e-6);
        // startMs 5 is likewise stored as 5000 µs.
        assertEquals(5000, t.start);
        Overlay o = s.overlays.get(0);
        // Overlay endMs 2500 becomes 2,500,000 µs, and its scale is kept as given.
        assertEquals(2500000, o.end);
        assertEquals(0.3f, o.scale, 1e-6);
    }
}
