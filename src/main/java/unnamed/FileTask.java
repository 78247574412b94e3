package unnamed;

import android.media.MediaMetadataRetriever;

/**
 * A file job VideoPlugin runs on its io executor: it replies on the main thread with what result()
 * gives, or with an "engine" error when that fails.
 */
public abstract class FileTask implements Runnable {
    public final String path;
    public final VideoPlugin plugin;
    public final CallResult reply;

    public FileTask(String path, VideoPlugin plugin, CallResult reply) {
        this.path = path;
        this.plugin = plugin;
        this.reply = reply;
    }

    @Override
    public final void run() {
        try {
            Object value = result();
            plugin.mainHandler.post(() -> reply.success(value));
        } catch (Exception failure) {
            String message = failure.getMessage();
            String text = message == null ? failure.getClass().getSimpleName() : message;
            plugin.mainHandler.post(() -> reply.error("engine", text, null));
        }
    }

    abstract Object result() throws Exception;

    /** A retriever of the media at path. */
    final MediaMetadataRetriever open() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        return retriever;
    }
}
