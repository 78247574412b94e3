package unnamed;

public final class Util {
    private Util() {
    }

    /**
     * µs to ms; the unset marker (Long.MIN_VALUE + 1) stays as it is.
     */
    public static long usToMs(long timeUs) {
        return timeUs == -9223372036854775807L ? timeUs : timeUs / 1000L;
    }
}
