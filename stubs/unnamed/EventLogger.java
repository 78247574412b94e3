/*
 * Stand-in for the media engine's debug event logger.
 */
package unnamed;

public final class EventLogger {
    public EventLogger(String tag) {
    }
}
