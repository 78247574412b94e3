/*
 * Stand-in for Flutter's event-channel stream handler.
 */
package unnamed;

public interface EventStreamHandler {
    void onListen(EventOutlet sink);

    void onCancel();
}
