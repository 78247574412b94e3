package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.galsarex.skos.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app under Robolectric and plays the steps file given by -Dsteps as the Dart UI would:
 * {"call": method, "args": {...}} ("$id" stands for the last createPreview's id; a "document"
 * object is sent as its JSON text), {"listen": true|false}, {"wait": ms}, and
 * {"media": path, "durationMs", "width", "height"} (what the device finds in that file).
 * Prints "> call", "< reply" and "~ event" lines.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {
    /**
     * One shadow of the main looper, shared by every step so each can run the tasks posted to the
     * main thread.
     */
    static final ShadowLooper MAIN = shadowOf(Looper.getMainLooper());

    @Test
    public void run() throws Exception {
        // Registered before the activity starts, so media store inserts reach MediaStoreStandIn.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MessageBus bus = app.get().engine.messenger;
        JSONArray steps = new JSONArray(new String(Files.readAllBytes(Paths.get(System.getProperty("steps")))));
        // Holds the value of the last createPreview reply; a "$id" sent before any createPreview
        // becomes null.
        Object id = null;
        for (int i = 0; i < steps.length(); i++) {
            JSONObject step = steps.getJSONObject(i);
            if (step.has("call")) {
                String method = step.getString("call");
                // A step without "args" sends null, because optJSONObject gives null and plain
                // passes null through.
                Map args = (Map) plain(step.optJSONObject("args"), id);
                System.out.println("> " + method + " " + args);
                CallReply reply = bus.invoke("kardo/engine", method, args);
                // Polls up to 2000 times, 5 ms apart (about 10 s), idling the main looper each
                // time because replies arrive on the main thread.
                for (int n = 0; n < 2000 && !reply.replied; n++) {
                    Thread.sleep(5);
                    MAIN.idle();
                }
                // An error takes precedence, then not implemented, then the value; "no reply"
                // means the poll ran out.
                System.out.println("< " + (reply.errorCode != null ? "error " + reply.errorCode + ": " + reply.errorMessage
                        : reply.notImplemented ? "not implemented" : reply.replied ? reply.value : "no reply"));
                if (method.equals("createPreview")) {
                    // Each createPreview replaces the remembered id.
                    id = reply.value;
                }
            } else if (step.has("listen")) {
                if (step.getBoolean("listen")) {
                    bus.listen("kardo/engine/events", event -> System.out.println("~ " + event));
                } else {
                    bus.cancel("kardo/engine/events");
                }
            } else if (step.has("wait")) {
                // The real sleep lets worker threads progress, and idleFor then moves the looper's
                // clock by the same amount so delayed main-thread tasks come due.
                Thread.sleep(step.getLong("wait"));
                MAIN.idleFor(Duration.ofMillis(step.getLong("wait")));
            } else if (step.has("media")) {
                media(step);
            }
            MAIN.idle();
        }
        // Destroying the activity runs its teardown at the end of the script.
        app.destroy();
    }

    /** JSON as the channel's codec delivers it: maps, lists, numbers, strings; "$id" replaced. */
    static Object plain(Object value, Object id) throws Exception {
        // Converts recursively, so nested arrays and objects become nested lists and maps.
        if (value instanceof JSONArray) {
            List list = new ArrayList();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(plain(((JSONArray) value).get(i), id));
            }
            return list;
        }
        if (value instanceof JSONObject) {
            Map map = new LinkedHashMap();
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object item = ((JSONObject) value).get(key);
                // A "document" value stays JSON text; for example {"document": {"a": 1}} sends the
                // string {"a":1}.
                map.put(key, key.equals("document") ? item.toString() : plain(item, id));
            }
            return map;
        }
        // Only a value that equals the string "$id" is replaced; numbers, booleans and other
        // strings pass through unchanged.
        return "$id".equals(value) ? id : value;
    }

    /** Tells the retriever what the file holds: its metadata and a frame at every ms. */
    static void media(JSONObject step) throws Exception {
        File file = new File(step.getString("media"));
        file.getParentFile().mkdirs();
        // An empty file is created so the path exists; its content comes only from what the shadow
        // retriever is told.
        file.createNewFile();
        DataSource source = DataSource.toDataSource(file.getPath());
        long durationMs = step.getLong("durationMs");
        int width = step.getInt("width");
        int height = step.getInt("height");
        // Metadata values are registered as decimal strings.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + durationMs);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + width);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + height);
        // One solid-colour bitmap of the given size is shared by every frame.
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xff3a6ea5);
        // Adds one frame per millisecond, both ends included and keyed in microseconds; durationMs
        // 2000 gives 2001 frames at 0 to 2,000,000 µs.
        for (long ms = 0; ms <= durationMs; ms++) {
            ShadowMediaMetadataRetriever.addFrame(source, ms * 1000, frame);
        }
    }

    /** The device's media store: each insert is a file of that name in a temp folder. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Every file inserted through this provider lives flat in this one temp folder.
         */
        final File folder = new File(System.getProperty("java.io.tmpdir"), "kardo-media");

        @Override
        public boolean onCreate() {
            // Succeeds whether the folder was just made or already there.
            return folder.mkdirs() || folder.isDirectory();
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Creates no file; the returned URI only ends in the display name, and openFile later
            // maps that last segment to a file in the folder.
            return Uri.withAppendedPath(uri, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // parseMode turns the mode string, such as "w", into open flags for the file named by
            // the URI's last segment.
            return ParcelFileDescriptor.open(new File(folder, uri.getLastPathSegment()), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Nothing can be queried; the remaining operations answer null or 0.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
