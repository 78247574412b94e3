/*
 * Stand-in for the media engine's media source of an item: the file it reads (none is read here).
 */
package unnamed;

public final class MediaSource {
    /** The source of a gap: no media. */
    public static final MediaSource EMPTY = new MediaSource(null);
    public final String path;

    public MediaSource(String path) {
        this.path = path;
    }
}
