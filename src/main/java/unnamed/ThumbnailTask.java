package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * thumbnail: the one frame at atUs, as ThumbnailsTask makes it; its path.
 */
public final class ThumbnailTask extends ThumbnailsTask {
    public ThumbnailTask(String path, long atUs, int widthPx, VideoPlugin plugin, CallResult reply) {
        super(path, Collections.singletonList(atUs), widthPx, plugin, reply);
    }

    @Override
    Object result() throws Exception {
        return ((List) super.result()).get(0);
    }
}
