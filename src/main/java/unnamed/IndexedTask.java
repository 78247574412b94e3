/*
 * Runs through FileTask.run on the io executor. It opens a retriever on path and reads duration,
 * width, height and rotation as longs into one map. A missing value throws IOException, which
 * FileTask turns into an "engine" error reply.
 */
package unnamed;

import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * probe (kind 9): {"durationMs", "width", "height", "rotation"} of the media at path.
 */
public final class IndexedTask extends FileTask {
    public IndexedTask(String path, VideoPlugin plugin, CallResult reply, int kind) {
        super(path, plugin, reply);
    }

    @Override
    Object result() throws Exception {
        MediaMetadataRetriever retriever = open();
        try {
            return MapUtil.mapOf(
                    new Entry("durationMs", number(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION)),
                    new Entry("width", number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)),
                    new Entry("height", number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)),
                    new Entry("rotation", number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)));
        } finally {
            // Runs even when a value is missing, so the retriever is released on both paths.
            retriever.release();
        }
    }

    private long number(MediaMetadataRetriever retriever, int key) throws IOException {
        String value = retriever.extractMetadata(key);
        if (value == null) {
            throw new IOException("Can't read " + path);
        }
        // A value that is not numeric throws NumberFormatException, which FileTask also reports as
        // an "engine" error.
        return Long.parseLong(value);
    }
}
