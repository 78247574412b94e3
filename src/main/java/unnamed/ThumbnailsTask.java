/*
 * Opens one retriever through FileTask's open() and walks the times in order. For each time it
 * decodes, scales and writes one JPEG. The finally block releases the retriever whether the loop
 * finishes or throws. If any time yields no frame, the whole call fails with IOException and
 * returns no partial list. ThumbnailTask reuses this class for a single time.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * thumbnails: for each time (µs), the frame of the media at path scaled to widthPx wide, saved as
 * a JPEG in the scratch folder; the list of their paths.
 */
public class ThumbnailsTask extends FileTask {
    public final List<Long> timesUs;
    public final int widthPx;

    public ThumbnailsTask(String path, List<Long> timesUs, int widthPx, VideoPlugin plugin, CallResult reply) {
        super(path, plugin, reply);
        this.timesUs = timesUs;
        this.widthPx = widthPx;
    }

    @Override
    Object result() throws Exception {
        MediaMetadataRetriever retriever = open();
        try {
            ArrayList<String> paths = new ArrayList<>();
            for (long atUs : timesUs) {
                // OPTION_CLOSEST_SYNC picks the sync frame nearest atUs, so the image may come
                // from a slightly different time.
                Bitmap frame = retriever.getFrameAtTime(atUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame == null) {
                    throw new IOException("Can't read a frame at " + atUs / 1000 + " ms of " + path);
                }
                // This keeps the aspect ratio: a 1920x1080 frame at widthPx 320 gives
                // 320*1080/1920 = 180. The max() keeps the height at least 1.
                int heightPx = Math.max(1, Math.round((float) widthPx * frame.getHeight() / frame.getWidth()));
                Bitmap scaled = Bitmap.createScaledBitmap(frame, widthPx, heightPx, true);
                // The name is built from the path's hash, the time and the width, so repeating a
                // request rewrites the same file.
                File file = new File(plugin.scratchDir, "thumb-" + Integer.toHexString(path.hashCode()) + "-" + atUs + "-" + widthPx + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
                }
                paths.add(file.getPath());
            }
            return paths;
        } finally {
            retriever.release();
        }
    }
}
