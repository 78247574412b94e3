package unnamed;

import java.util.LinkedHashMap;

/**
 * Named debug events, cleared when a player is released.
 */
public final class DebugTrace {
    public static final LinkedHashMap events = new LinkedHashMap();

    private DebugTrace() {
    }

    public static synchronized void reset() {
        events.clear();
    }
}
