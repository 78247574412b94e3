/*
 * Static guard helpers that return normally when the condition holds and otherwise throw. Argument
 * checks throw IllegalArgumentException and state checks throw IllegalStateException, with or
 * without a message.
 */
package unnamed;

public final class Checks {
    private Checks() {
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgumentMessage(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }

    public static void checkStateMessage(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Returns the value itself when it is non-null, so the check can sit inside an expression.
     */
    public static <T> T checkStateNotNull(T value, String message) {
        if (value == null) {
            throw new IllegalStateException(message);
        }
        return value;
    }
}
