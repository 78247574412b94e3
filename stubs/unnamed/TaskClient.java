/*
 * Stand-in for a Google Play services API client (not available here): it keeps the requests
 * submitted to it and the listeners added to it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TaskClient {
    public final List<TaskRequest> submitted = new ArrayList<>();
    public final List<ListenerWrapper> listeners = new ArrayList<>();

    public void submit(TaskRequest request) {
        submitted.add(request);
    }

    public void addListener(ListenerWrapper listener) {
        listeners.add(listener);
    }
}
