/*
 * Static helpers for collections: index ranges, list creation, a size hint, overflow and state
 * checks, and releasing a nullable result.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class CollectionUtil {
    private CollectionUtil() {
    }

    public static IndexIterable indices(Collection collection) {
        // The size is taken once, here, so changes to the collection afterwards do not change the
        // range.
        return new IndexIterable(collection.size());
    }

    public static List listOf(String[] items) {
        // Copies into a growable ArrayList, unlike the fixed-size view that Arrays.asList returns.
        return new ArrayList(Arrays.asList(items));
    }

    public static List singletonList(String item) {
        // The list is immutable and holds exactly one element.
        return Collections.singletonList(item);
    }

    /**
     * The collection's size, or 10 for an Iterable that is not a Collection.
     */
    public static int sizeOrDefault(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    public static void checkState(String message, boolean condition) {
        // Delegates to Checks, so a false condition throws IllegalStateException with the message.
        Checks.checkStateMessage(message, condition);
    }

    /**
     * Releases a result that holds resources; others need nothing.
     */
    public static void releaseResult(ResultValue value) {
        if (value != null) {
            value.release();
        }
    }
}
