package unnamed;

import java.util.Map;

/**
 * Sends an event to the Dart side; callable from any thread.
 */
public interface SubThreadDispatcher {
    void send(Map event);
}
