package unnamed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

/**
 * Turns a document into the media engine's composition, and sets up the engine's scratch folder.
 */
public final class CompositionFactory {
    /** What initialize does when the app starts: 1 makes the scratch folder, 2 clears it. */
    public static final int FLAGS = 3;
    private static boolean initialized;

    private CompositionFactory() {
    }

    /**
     * One sequence with an item per scene: its media and its duration, pictures at 30 frames a
     * second. The captions draw over the whole picture as the composition's video effect.
     */
    public static Plan create(Context context, ProjectSpec spec, ResourceSet fonts, File baseDir, CaptionRenderer captions) {
        ArrayList<Item> items = new ArrayList<>();
        for (int k = 0; k < spec.annotations.size(); k++) {
            ItemBuilder item = new ItemBuilder();
            String media = spec.annotations.get(k).media;
            item.mediaSource = new MediaSource(media);
            item.durationUs = spec.timesUs[k + 1] - spec.timesUs[k];
            if (media.matches("(?i).*\\.(png|jpe?g|webp|gif|bmp|heic)")) {
                item.frameRate = 30;
            }
            items.add(new Item(item));
        }
        return new Plan(ImmutableList.of(new Sequence(items)), new Effects(ImmutableList.of(), ImmutableList.of(captions)), 0);
    }

    /**
     * On options, once a process unless forced: makes sure the scratch folder cache/kardo-engine
     * exists (flag 1) and deletes what an earlier run left in it (flag 2).
     */
    public static void initialize(Context context, InitOptions options, int flags, boolean force) {
        synchronized (CompositionFactory.class) {
            if (initialized && !force) {
                return;
            }
            initialized = true;
        }
        options.execute(() -> {
            File folder = new File(context.getCacheDir(), "kardo-engine");
            if ((flags & 2) != 0) {
                clear(folder);
            }
            if ((flags & 1) != 0) {
                folder.mkdirs();
            }
        });
    }

    private static void clear(File folder) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                clear(file);
                file.delete();
            }
        }
    }
}
