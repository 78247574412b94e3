/*
 * Stand-in for the media engine's sequence: items played one after another.
 */
package unnamed;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class Sequence {
    public final ImmutableList items;
    /** The track types some item keeps: 1 audio, 2 video. */
    public final Set<Integer> trackTypes = new HashSet<>();

    public Sequence(List items) {
        this.items = ImmutableList.copyOf(items);
        for (Object entry : items) {
            Item item = (Item) entry;
            if (!item.removeAudio) {
                trackTypes.add(1);
            }
            if (!item.removeVideo) {
                trackTypes.add(2);
            }
        }
    }

    public Sequence withItems(List items) {
        return new Sequence(items);
    }
}
