/*
 * Registers a TaskListener for a client that is typed only as Object.
 */
package unnamed;

public interface ListenerBinder {
    void registerListener(Object client, TaskListener listener);
}
