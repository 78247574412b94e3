package unnamed;

import android.util.Log;

import java.util.NoSuchElementException;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    /**
     * Called where a collection that must have an element is empty.
     */
    public static void logError() {
        throw new NoSuchElementException();
    }

    /**
     * Logs a failure that the caller goes on from.
     */
    public static void report(String message) {
        Log.e("ErrorReporter", message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
