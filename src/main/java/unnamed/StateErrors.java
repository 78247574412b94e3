package unnamed;

public final class StateErrors {
    private StateErrors() {
    }

    /**
     * A result was consumed while something still held it.
     */
    public static void reportLeak() {
        ErrorReporter.report("Result was consumed while still held; it leaks.");
    }
}
