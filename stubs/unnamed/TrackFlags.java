/*
 * Stand-in for the media engine's track settings of a sequence's renderers.
 */
package unnamed;

public final class TrackFlags {
    public TrackFlags(int flags) {
    }
}
