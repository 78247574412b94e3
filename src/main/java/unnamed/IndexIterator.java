/*
 * Counts up from 0 and stops before size. hasNext is worked out ahead of time, after each next,
 * rather than compared on every call.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IndexIterator implements Iterator<Integer> {
    public final int size;
    public int next;
    public boolean hasNext;

    public IndexIterator(int size) {
        this.size = size;
        // A size of 0 or less yields no indices at all.
        this.hasNext = size > 0;
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public Integer next() {
        if (!hasNext) {
            throw new NoSuchElementException();
        }
        // For size 2, the first call returns 0 and leaves hasNext true; the second returns 1 and
        // sets it false.
        int value = next++;
        hasNext = next < size;
        return value;
    }
}
