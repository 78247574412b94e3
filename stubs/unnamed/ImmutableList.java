/*
 * Stand-in for the media engine's immutable list.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Collection;

/**
 * Null elements are kept here; the engine's immutable list throws on them.
 */
public final class ImmutableList<E> extends AbstractList<E> {
    private final Object[] items;

    private ImmutableList(Object[] items) {
        this.items = items;
    }

    @SafeVarargs
    public static <E> ImmutableList<E> of(E... items) {
        return new ImmutableList<>(items.clone());
    }

    public static <E> ImmutableList<E> copyOf(Collection<? extends E> items) {
        return new ImmutableList<>(items.toArray());
    }

    @Override
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
