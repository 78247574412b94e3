/*
 * Stand-in for the media engine's item tag.
 */
package unnamed;

public final class ItemTag {
    public ItemTag(int value) {
    }
}
