/*
 * Each call to iterator returns a fresh IndexIterator, so the same range can be looped more than
 * once.
 */
package unnamed;

import java.util.Iterator;

/**
 * The indices 0 to size - 1.
 */
public final class IndexIterable implements Iterable<Integer> {
    public final int size;

    public IndexIterable(int size) {
        this.size = size;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new IndexIterator(size);
    }
}
