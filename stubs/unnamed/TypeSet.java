/*
 * Stand-in for the media engine's set of track types.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;

public final class TypeSet extends HashSet<Integer> {
    public Iterator<Integer> elementIterator() {
        return iterator();
    }
}
