/*
 * Stand-in for the media engine's playlist: the timeline of its windows.
 */
package unnamed;

public final class Playlist extends Timeline {
    public static final Playlist EMPTY = new Playlist(ImmutableList.of());

    public Playlist(ImmutableList windows) {
        super(windows);
    }
}
