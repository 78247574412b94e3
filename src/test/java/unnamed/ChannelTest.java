/*
 * Exercises the "kardo/engine" method channel of the engine that MainActivity sets up, calling it
 * by name with key/value arguments and pumping the Robolectric main looper until each reply
 * arrives. Events sent on "kardo/engine/events" are appended to `events` once `listen` subscribes,
 * and most checks read the newest one through `last`. The helpers build a preview of DOC, register
 * fake metadata and frames for a temporary media file, and decode written JPEGs to check their
 * size. `start` runs before each test, so `bus` and `plugin` are set before any helper is used.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.provider.MediaStore;

import com.galsarex.skos.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** The "kardo/engine" jobs, called as the Dart side does through MainActivity's engine. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    /**
     * Two scenes of 3000 and 2000 ms give the 5000 ms document length the tests expect, and the
     * single caption runs from 0 to 1500 ms.
     */
    static final String DOC = "{\"width\":1080,\"height\":1920,\"scenes\":[{\"media\":\"/abs/clip.mp4\",\"durationMs\":3000},"
            + "{\"media\":\"/abs/drawing.png\",\"durationMs\":2000,\"ink\":\"INK\"}],"
            + "\"cues\":[{\"kind\":\"caption\",\"text\":\"Hello there\",\"startMs\":0,\"endMs\":1500}]}";
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    /**
     * Work the engine posts to the main thread only runs when this shadow is idled or its clock is
     * advanced.
     */
    final ShadowLooper main = shadowOf(Looper.getMainLooper());
    /**
     * Events are kept in arrival order, so the last entry is the most recent state.
     */
    final List<Map> events = new ArrayList<>();
    ActivityController<MainActivity> app;
    MessageBus bus;
    VideoPlugin plugin;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so the engine and its
        // registered plugins exist before `engine` is read.
        app = Robolectric.buildActivity(MainActivity.class).setup();
        bus = app.get().engine.messenger;
        // The plugin at index 0 is cast to VideoPlugin, which exposes the previews map,
        // scratchDir, pendingEvents and the io executor that the tests inspect.
        plugin = (VideoPlugin) app.get().engine.plugins.plugins.get(0);
    }

    /**
     * Arguments come in key, value pairs, so an odd count throws at args[i + 1]. A reply may come
     * from background work posted back to the main thread, so the loop sleeps 5 ms and idles up to
     * 2000 times (about 10 s). The final idle delivers events posted right after the reply, and
     * the assertion names the method when no reply came.
     */
    CallReply call(String method, Object... args) throws Exception {
        Map<Object, Object> map = new HashMap<>();
        for (int i = 0; i < args.length; i += 2) {
            map.put(args[i], args[i + 1]);
        }
        CallReply reply = bus.invoke("kardo/engine", method, map);
        for (int i = 0; i < 2000 && !reply.replied; i++) {
            Thread.sleep(5);
            main.idle();
        }
        main.idle();
        assertTrue(method, reply.replied);
        return reply;
    }

    /** A preview of DOC (5000 ms), listened to. */
    long preview() throws Exception {
        // The subscription is made after setDocument, so the state events already produced are
        // delivered once `listen` runs.
        long id = (Long) call("createPreview").value;
        call("setDocument", "id", id, "document", DOC);
        listen();
        return id;
    }

    void listen() {
        bus.listen("kardo/engine/events", event -> events.add((Map) event));
        // Idling lets events that are already queued reach the new listener before the test reads
        // them.
        main.idle();
    }

    Map last() {
        return events.get(events.size() - 1);
    }

    CompositionPlayer player(long id) {
        return (CompositionPlayer) plugin.previews.get(id);
    }

    /**
     * Advances the looper clock by ms and runs every task due in that span, which is how playback
     * time moves forward in these tests.
     */
    void wait(int ms) {
        main.idleFor(Duration.ofMillis(ms));
    }

    /**
     * A null message checks only the error code.
     */
    void assertError(String code, String message, CallReply reply) {
        assertEquals(code, reply.errorCode);
        if (message != null) {
            assertEquals(message, reply.errorMessage);
        }
    }

    /** A media file of 4000 ms, 320x180, rotated 90, with frames at 0 and 1000 ms. */
    String media() throws Exception {
        String path = temp.newFile("clip.mp4").getPath();
        // Metadata and frames are keyed by this path's DataSource, so only this file is known to
        // the shadow retriever. An empty file that is not registered here fails, as the errors
        // test shows.
        DataSource source = DataSource.toDataSource(path);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "180");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90");
        Bitmap frame = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addFrame(source, 0, frame);
        // Frame times are in microseconds: 1000000 is the 1000 ms frame.
        ShadowMediaMetadataRetriever.addFrame(source, 1000000, frame);
        return path;
    }

    void assertPicture(int width, int height, Object path) throws Exception {
        // The reply value is a path to a JPEG, and the decoded size is what is compared.
        byte[] jpeg = Files.readAllBytes(new File((String) path).toPath());
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(width, picture.getWidth());
        assertEquals(height, picture.getHeight());
    }

    @Test
    public void createPreviewAndSetDocument() throws Exception {
        long id = preview();
        assertEquals(id, last().get("id"));
        assertEquals(true, last().get("ready"));
        // The duration is DOC's 3000 + 2000 ms.
        assertEquals(5000L, ((Number) last().get("durationMs")).longValue());
        // setDocument replies with null, and a positionMs argument is reflected in the next state
        // event.
        assertEquals(null, call("setDocument", "id", id, "document", DOC, "positionMs", 1200).value);
        assertEquals(1200L, ((Number) last().get("positionMs")).longValue());
        // Each createPreview hands out a new id.
        assertTrue(id != (Long) call("createPreview").value);
    }

    @Test
    public void playPauseAndPlayAgainAfterTheEnd() throws Exception {
        long id = preview();
        call("play", "id", id);
        wait(1000);
        assertEquals(true, last().get("playing"));
        // One second of looper time after play moves the player from 0 to 1000 ms.
        assertEquals(1000L, player(id).player.getCurrentPosition());
        call("pause", "id", id);
        wait(500);
        assertEquals(false, last().get("playing"));
        // While paused, 500 ms of clock time leaves the position at 1000.
        assertEquals(1000L, player(id).player.getCurrentPosition());
        call("play", "id", id);
        wait(5000);
        // Playing 5000 ms from 1000 passes the 5000 ms end, and state 4 is the player's ended
        // state.
        assertEquals(4, player(id).player.getPlaybackState());
        call("play", "id", id);
        // Play after the end restarts near the beginning instead of staying at 5000.
        assertTrue(player(id).player.getCurrentPosition() < 100);
        assertTrue(player(id).player.isPlaying());
    }

    @Test
    public void seekTo() throws Exception {
        long id = preview();
        call("seekTo", "id", id, "positionMs", 2500);
        assertEquals(2500L, ((Number) last().get("positionMs")).longValue());
        call("seekTo", "id", id, "positionMs", -200);
        // A negative seek is clamped to 0.
        assertEquals(0L, ((Number) last().get("positionMs")).longValue());
    }

    @Test
    public void setScrubbing() throws Exception {
        long id = preview();
        call("play", "id", id);
        call("setScrubbing", "id", id, "on", true);
        assertTrue(player(id).player.scrubbing);
        // Turning scrubbing on stops playback that was running.
        assertFalse(player(id).player.isPlaying());
        call("setScrubbing", "id", id, "on", false);
        assertFalse(player(id).player.scrubbing);
    }

    @Test
    public void place() throws Exception {
        long id = preview();
        call("seekTo", "id", id, "positionMs", 1000);
        // Only the fields passed are set: x 0.25 and scale 2 on the text item at index 1.
        assertEquals(null, call("place", "id", id, "kind", "text", "index", 1, "x", 0.25, "scale", 2).value);
        StyleOverride placed = player(id).placementState.styleOverrides.get(1);
        assertEquals(0.25f, placed.x, 0);
        assertEquals(2f, placed.scale, 0);
        // paused, the frame is drawn again by a 1 ms seek there and back
        assertEquals(1001L, player(id).player.getCurrentPosition());
        call("place", "id", id, "kind", "text", "index", 1, "y", 0.5);
        // A later placement with only y keeps the earlier x, so overrides merge rather than
        // replace.
        assertEquals(0.25f, player(id).placementState.styleOverrides.get(1).x, 0);
        // The second redraw moves from 1001 back to 1000, so repeated placements alternate rather
        // than drift.
        assertEquals(1000L, player(id).player.getCurrentPosition());
    }

    @Test
    public void disposePreview() throws Exception {
        long id = preview();
        CompositionPlayer preview = player(id);
        assertEquals(null, call("disposePreview", "id", id).value);
        assertTrue(preview.released);
        // After disposal the id no longer resolves, so calls on it fail with the "engine" code.
        assertError("engine", "That preview is gone", call("play", "id", id));
        // Disposing an id that is already gone still gets a reply.
        assertTrue(call("disposePreview", "id", id).replied);
    }

    @Test
    public void thumbnail() throws Exception {
        CallReply reply = call("thumbnail", "path", media(), "atMs", 1000, "width", 160);
        // A 320x180 source scaled to width 160 keeps its aspect ratio: 180 × 160 / 320 = 90. The
        // 90° rotation does not swap the output size.
        assertPicture(160, 90, reply.value);
        // Thumbnails are written under the plugin's scratch folder.
        assertTrue(((String) reply.value).startsWith(plugin.scratchDir.getPath()));
    }

    @Test
    public void thumbnails() throws Exception {
        List paths = (List) call("thumbnails", "path", media(), "atMs", Arrays.asList(0, 1000)).value;
        assertEquals(2, paths.size());
        // Without a width the test expects 96 wide, giving 180 × 96 / 320 = 54.
        assertPicture(96, 54, paths.get(0));
        assertPicture(96, 54, paths.get(1));
        // Each requested time gets its own file.
        assertFalse(paths.get(0).equals(paths.get(1)));
    }

    @Test
    public void probe() throws Exception {
        Map info = (Map) call("probe", "path", media()).value;
        // The exact string depends on the reply map keeping this key order.
        assertEquals("{durationMs=4000, width=320, height=180, rotation=90}", info.toString());
    }

    @Test
    public void saveToGallery() throws Exception {
        File file = temp.newFile("made.mp4");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        ShadowContentResolver resolver = shadowOf(app.get().getContentResolver());
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        String uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/1";
        // The shadow resolver hands this stream to whoever opens the URI, so the bytes the engine
        // copies can be read back. The test expects the first insert to come back as ".../1".
        resolver.registerOutputStream(android.net.Uri.parse(uri), copy);
        assertEquals(uri, call("saveToGallery", "path", file.getPath(), "name", "Trip.mp4").value);
        assertEquals("[1, 2, 3]", Arrays.toString(copy.toByteArray()));
        android.content.ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("Trip.mp4", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        // The video is filed under the "Movies" relative path with the given display name.
        assertEquals("Movies", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
    }

    @Test
    public void exportOneAtATimeAndCancelExport() throws Exception {
        listen();
        File out = new File(temp.getRoot(), "out.mp4");
        // An hour-long export keeps the first job running while the busy check and the cancel
        // happen.
        String hour = "{\"width\":720,\"height\":1280,\"scenes\":[{\"media\":\"/abs/clip.mp4\",\"durationMs\":3600000}]}";
        // Export replies with a job id, starting at 1 here.
        assertEquals(1, call("export", "document", hour, "path", out.getPath()).value);
        // A second export while one runs is rejected with "busy".
        assertError("busy", null, call("export", "document", DOC));
        call("cancelExport");
        assertEquals("{type=export, id=1, state=cancelled}", last().toString());
        // Cancelling leaves no output file behind.
        assertFalse(out.exists());
        // The replacements shorten the clip to 1000 ms and the drawing to 0 ms, so the document
        // lasts 1000 ms (1000000 µs). The next job id is 2.
        assertEquals(2, call("export", "document", DOC.replace("3000}", "1000}").replace("2000,", "0,"), "path", out.getPath()).value);
        // Waits up to about 10 s for the export's "done" event.
        for (int i = 0; i < 2000 && !"done".equals(last().get("state")); i++) {
            Thread.sleep(5);
            main.idle();
        }
        assertEquals(out.getPath(), last().get("path"));
        List<String> lines = Files.readAllLines(out.toPath());
        // The output here is text: a header with the size and duration, then one timestamp per
        // frame.
        assertEquals("1080x1920 1000000us", lines.get(0));
        // There are 31 lines: the header plus 30 frames for one second.
        assertEquals(31, lines.size());
        // The last frame is frame 29 at 29/30 s = 966666 µs.
        assertEquals("966666", lines.get(30));
    }

    @Test
    public void eventsWaitForAListenerInOrderAndStopOnCancel() throws Exception {
        long id = (Long) call("createPreview").value;
        // These calls happen before any listener exists, so their events are held by the plugin.
        call("setDocument", "id", id, "document", DOC);
        call("seekTo", "id", id, "positionMs", 1000);
        call("seekTo", "id", id, "positionMs", 2000);
        listen();
        List<Long> positions = new ArrayList<>();
        for (Map event : events) {
            positions.add(((Number) event.get("positionMs")).longValue());
        }
        assertEquals(2000L, (long) positions.get(positions.size() - 1));
        // On subscribing, the held events arrive in the order they were produced, the 1000 seek
        // before the 2000 one, and the queue is emptied.
        assertTrue(positions.indexOf(1000L) >= 0 && positions.indexOf(1000L) < positions.indexOf(2000L));
        assertTrue(plugin.pendingEvents.isEmpty());
        bus.cancel("kardo/engine/events");
        int count = events.size();
        // After the stream is cancelled, new seeks add no events.
        call("seekTo", "id", id, "positionMs", 3000);
        assertEquals(count, events.size());
    }

    @Test
    public void detachingReleasesEverything() throws Exception {
        CompositionPlayer preview = player(preview());
        // Destroying the activity detaches the plugin: previews are released and removed, and the
        // io executor is shut down.
        app.destroy();
        assertTrue(preview.released);
        assertTrue(plugin.previews.isEmpty());
        assertTrue(plugin.io.isShutdown());
        // Invoked directly instead of through `call`; the detached channel answers "not
        // implemented".
        assertTrue(bus.invoke("kardo/engine", "createPreview", null).notImplemented);
    }

    @Test
    public void errors() throws Exception {
        // An unknown method name is answered "not implemented" rather than with an error.
        assertTrue(call("rotate").notImplemented);
        assertError("document", "Which preview?", call("play"));
        assertError("document", "Which preview?", call("disposePreview"));
        // A well-formed id with no preview behind it gives "engine", while a missing id gives
        // "document".
        assertError("engine", "That preview is gone", call("seekTo", "id", 99));
        long id = (Long) call("createPreview").value;
        assertError("document", null, call("setDocument", "id", id, "document", "not json"));
        // A zero width with no scenes is rejected as a bad document, just like text that is not
        // JSON.
        assertError("document", null, call("setDocument", "id", id, "document", "{\"width\":0,\"height\":1,\"scenes\":[]}"));
        assertError("document", null, call("export", "document", "not json"));
        String unknown = temp.newFile("unknown.mp4").getPath();
        // This file exists but has no registered metadata, so thumbnail and probe fail with
        // "engine".
        assertError("engine", null, call("thumbnail", "path", unknown));
        assertError("engine", null, call("probe", "path", unknown));
        assertError("engine", null, call("saveToGallery", "path", "/no/such.mp4"));
    }
}
