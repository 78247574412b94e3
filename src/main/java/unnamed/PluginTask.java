/*
 * Copies a file into the shared Movies collection through MediaStore and returns the new row's
 * content Uri as a string. result() first opens the source file. It then inserts a row with the
 * given display name, the MIME type video/mp4 and the Movies relative path, and streams the bytes
 * into that Uri. The FileTask base supplies path, plugin and reply. try-with-resources closes the
 * output stream before the input stream.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * saveToGallery (kind 1): a copy of the file at path in the shared Movies collection under name;
 * the copy's content Uri.
 */
public final class PluginTask extends FileTask {
    public final String name;

    public PluginTask(VideoPlugin plugin, String path, String name, CallResult reply, int kind) {
        super(path, plugin, reply);
        this.name = name;
    }

    @Override
    Object result() throws Exception {
        try (InputStream in = new FileInputStream(path)) {
            ContentResolver resolver = plugin.context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
            Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream out = resolver.openOutputStream(uri)) {
                byte[] buffer = new byte[65536];
                // Copies in 64 KiB chunks; the loop ends when read returns -1 at the end of the
                // file.
                for (int count; (count = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, count);
                }
            }
            return uri.toString();
        }
    }
}
