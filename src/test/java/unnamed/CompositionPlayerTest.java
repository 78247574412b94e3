/*
 * Drives a CompositionPlayer built directly with a FlutterRenderer, a ResourceSet and the cache
 * folder, with its events sent into a list. Each test calls prepare, place, setPaused or release
 * and then advances the main looper clock to move playback. It checks the emitted state maps, the
 * player's position and surfaces, and the caption renderer's frame bitmap and overrides. The last
 * test builds a composition plan and checks how initialization treats the "kardo-engine" scratch
 * folder.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CompositionPlayerTest {
    /**
     * A bottom caption from 0 to 1500 ms, a top title at y 0.2 from 0 to 3000 ms, and a sticker
     * overlay from 500 to 2500 ms.
     */
    static final String CUES = ",\"cues\":[{\"kind\":\"caption\",\"text\":\"Hello there\",\"startMs\":0,\"endMs\":1500,\"align\":\"bottom\"},"
            + "{\"kind\":\"title\",\"text\":\"Our trip\",\"startMs\":0,\"endMs\":3000,\"align\":\"top\",\"x\":0.5,\"y\":0.2,\"size\":1.2}],"
            + "\"overlays\":[{\"path\":\"/m/sticker.png\",\"startMs\":500,\"endMs\":2500,\"x\":0.5,\"y\":0.7,\"scale\":0.3}]";
    final ArrayList<Map> events = new ArrayList<>();
    Context context;
    CompositionPlayer preview;

    /** Scenes of 3 s (a clip) and 2 s (an ink drawing). */
    static String doc(int width, int height, String more) {
        return "{\"width\":" + width + ",\"height\":" + height + ",\"scenes\":[{\"media\":\"/m/clip.mp4\",\"durationMs\":3000},"
                + "{\"media\":\"/m/drawing.png\",\"durationMs\":2000,\"ink\":\"INK\"}]" + more + "}";
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        preview = new CompositionPlayer(context, new FlutterRenderer(), new ResourceSet(2, Typeface.DEFAULT, Typeface.DEFAULT_BOLD),
                context.getCacheDir(), events::add);
    }

    Map last() {
        return events.get(events.size() - 1);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Whether a row from top to bottom, across the middle, has a pixel drawn. */
    static boolean drawn(Bitmap frame, int top, int bottom) {
        for (int y = top; y < bottom; y++) {
            for (int x = 300; x < 780; x++) {
                if (Color.alpha(frame.getPixel(x, y)) > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void previewPlaysTheDocumentToItsEnd() {
        preview.prepare(doc(1080, 1920, CUES), null);
        // With a null position, prepare starts at 0 and reports the 5000 ms length before anything
        // plays.
        assertEquals("{type=state, id=1, ready=true, playing=false, ended=false, positionMs=0, durationMs=5000}",
                last().toString());
        preview.player.setPlayWhenReady(true);
        idle(1000);
        long before = -1;
        // The last five events must all report playing with strictly rising positions, the newest
        // at 1000 ms.
        for (Map event : events.subList(events.size() - 5, events.size())) {
            assertEquals(true, event.get("playing"));
            assertTrue((Long) event.get("positionMs") > before);
            before = (Long) event.get("positionMs");
        }
        assertEquals(1000L, before);
        // The caption box ends at 1490 of 1920; the title's line (and its shadow) is centred on 0.2 × 1920.
        Bitmap frame = preview.placementState.frameBitmap;
        assertTrue(drawn(frame, 1480, 1490));
        assertTrue(drawn(frame, 350, 400));
        // The middle band between the title and the caption stays transparent.
        assertFalse(drawn(frame, 460, 1300));
        idle(1000);
        // At 2000 ms the caption, which ends at 1500, is gone, while the title, which lasts to
        // 3000, is still drawn.
        assertFalse(drawn(frame, 1380, 1500));
        assertTrue(drawn(frame, 350, 400));
        // Another 5000 ms runs past the end, so the final event reports ended at position 5000.
        idle(5000);
        assertEquals("{type=state, id=1, ready=true, playing=false, ended=true, positionMs=5000, durationMs=5000}",
                last().toString());
    }

    @Test
    public void textureIsAtMost720WideWithAnEvenHeight() {
        // Each row is {doc width, doc height, expected texture width, expected texture height}.
        // 1080x1920 scales to 720x1280. For 1440x1083 the height becomes 1083 × 720 / 1440 = 541.5
        // and then 540, an even number. For 500x301 the width is already under 720, and 301 drops
        // to 300.
        int[][] sizes = {{1080, 1920, 720, 1280}, {1440, 1083, 720, 540}, {500, 301, 500, 300}};
        for (int[] size : sizes) {
            // The same player is prepared again for each size, so the texture and its surface are
            // re-sized each time.
            preview.prepare(doc(size[0], size[1], ""), null);
            assertEquals(size[2], preview.surfaceProducer.getWidth());
            assertEquals(size[3], preview.surfaceProducer.getHeight());
            assertEquals(size[3], preview.player.videoOutputSize.height);
            assertSame(preview.surfaceProducer.getSurface(), preview.player.displaySurface);
            assertTrue(preview.surfaceReady);
        }
    }

    @Test
    public void positionIsClampedToTheDocument() {
        preview.prepare(doc(1080, 1920, ""), 99999L);
        // A position past the end is clamped to 4999 (duration − 1), and a negative one to 0.
        assertEquals(4999L, last().get("positionMs"));
        preview.prepare(doc(1080, 1920, ""), -5L);
        assertEquals(0L, last().get("positionMs"));
        preview.player.seekTo(0, 5, 1200, false);
        // With a null position, prepare keeps the player's current position, 1200 here.
        preview.prepare(doc(1080, 1920, ""), null);
        assertEquals(1200L, last().get("positionMs"));
    }

    @Test
    public void placeChangesOverridesAndRedrawsThePausedFrame() {
        // A placement made before any document is not carried into the renderer that prepare
        // builds.
        preview.place("text", 1, 0.5f, null, null);
        preview.prepare(doc(1080, 1920, CUES), 1000L);
        CaptionRenderer captions = preview.placementState;
        assertTrue(captions.styleOverrides.isEmpty());
        preview.place("captions", 0, 0.1f, 0.8f, 2f);
        // For the "captions" kind the test expects 0.8 to be stored as baseScale.
        assertEquals(0.8f, captions.baseScale, 0);
        // Paused at 1000, the redraw nudges to 1001.
        assertEquals(1001, preview.player.getCurrentPosition());
        preview.place("overlay", 0, null, null, 0.5f);
        assertEquals(0.5f, captions.shapeOverrides.get(0).scale, 0);
        // Only the scale was passed, so x stays unset instead of defaulting.
        assertNull(captions.shapeOverrides.get(0).x);
        // Each redraw drew the frame of the latest placement.
        assertEquals(2, captions.version);
        assertTrue(captions.lastKey.endsWith("|2"));
        preview.place("shape", 0, 1f, 1f, 1f);
        // The "shape" placement leaves version at 2, yet the position still moves back from 1001
        // to 1000.
        assertEquals(2, captions.version);
        assertEquals(1000, preview.player.getCurrentPosition());
        preview.player.seekTo(0, 5, 0, false);
        preview.place("captions", 0, null, null, null);
        // From position 0 the redraw nudge goes forward to 1. Passing all nulls for captions
        // clears baseScale.
        assertEquals(1, preview.player.getCurrentPosition());
        assertNull(captions.baseScale);
    }

    @Test
    public void scrubbingPausesWithoutAudioAndResumesWhenAsked() {
        preview.prepare(doc(1080, 1920, ""), null);
        // The first sequence player of the composition, whose scrubbing flag and track selection
        // are checked.
        SequencePlayer sequence = ((SequencePlayerHolder) preview.player.sequencePlayers.get(0)).player;
        preview.player.setPlayWhenReady(true);
        preview.setPaused(true);
        assertFalse(preview.player.isPlaying());
        assertTrue(sequence.scrubbing);
        // Track type 1 is audio in media3, so scrubbing plays frames without sound.
        assertTrue(sequence.trackSelector.getParameters().disabledTrackTypes.contains(1));
        preview.setPaused(false);
        assertFalse(sequence.scrubbing);
        assertTrue(sequence.trackSelector.getParameters().disabledTrackTypes.isEmpty());
        // Resuming alone does not restart playback that was running when scrubbing began.
        assertFalse(preview.player.isPlaying());
        preview.setPaused(true);
        preview.player.setPlayWhenReady(true);
        preview.setPaused(false);
        // A play request made while paused is kept and takes effect when scrubbing ends.
        assertTrue(preview.player.isPlaying());
    }

    @Test
    public void releaseEndsThePreview() {
        preview.prepare(doc(1080, 1920, CUES), null);
        preview.player.setPlayWhenReady(true);
        idle(100);
        CaptionRenderer captions = preview.placementState;
        // After 100 ms of playback the caption renderer holds a texture.
        assertTrue(captions.textureId > 0);
        int sent = events.size();
        preview.release();
        assertEquals(-1, captions.textureId);
        assertNull(preview.player.playerError);
        // State 1 is the player's idle state. The renderer's texture, the surfaces and
        // surfaceReady are all cleared.
        assertEquals(1, preview.player.getPlaybackState());
        assertNull(preview.surfaceProducer.getSurface());
        assertNull(preview.player.displaySurface);
        assertFalse(preview.surfaceReady);
        idle(1000);
        // No more events are sent after release, even as the clock advances.
        assertEquals(sent, events.size());
    }

    @Test
    public void compositionHasAnItemPerSceneAndInitializeClearsTheScratchFolder() throws Exception {
        // Builds the plan without a player, to check one item per scene.
        ProjectSpec spec = SpecParser.parse(doc(1080, 1920, ""));
        CaptionRenderer captions = new CaptionRenderer(spec, preview.resourceSet);
        Plan plan = CompositionFactory.create(context, spec, preview.resourceSet, context.getCacheDir(), captions);
        Item clip = (Item) ((Sequence) plan.sequences.get(0)).items.get(0);
        Item drawing = (Item) ((Sequence) plan.sequences.get(0)).items.get(1);
        // Durations are in microseconds. The clip keeps frame rate 0, while the still drawing is
        // given 30.
        assertEquals("/m/clip.mp4 3000000 0 /m/drawing.png 2000000 30", clip.mediaSource.path + " " + clip.durationUs + " "
                + clip.frameRate + " " + drawing.mediaSource.path + " " + drawing.durationUs + " " + drawing.frameRate);
        // The caption renderer passed in is the first video effect.
        assertSame(captions, plan.effects.videoEffects.get(0));
        File folder = new File(context.getCacheDir(), "kardo-engine");
        new File(folder, "old").mkdirs();
        new File(folder, "old/frame.jpg").createNewFile();
        // Initialization empties the scratch folder, nested folders included.
        CompositionFactory.initialize(context, new InitOptions(1), CompositionFactory.FLAGS, true);
        assertEquals(0, folder.list().length);
        new File(folder, "new.jpg").createNewFile();
        // The delayed init task leaves the new file in place.
        new DelayedInitTask(context, 1).run();
        assertEquals(1, folder.list().length);
    }
}
