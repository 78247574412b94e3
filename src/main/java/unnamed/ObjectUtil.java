/*
 * Helpers for null-safe equality through Objects.equals, and an IllegalStateException for a
 * lateinit property read before it is set.
 */
package unnamed;

import java.util.Objects;

public final class ObjectUtil {
    private ObjectUtil() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static void throwUninitialized(String name) {
        throw new IllegalStateException("lateinit property " + name + " has not been initialized");
    }
}
