package unnamed;

/**
 * A TaskListener in the form a TaskClient keeps.
 */
public final class ListenerWrapper {
    public final TaskListener listener;

    public ListenerWrapper(TaskListener listener) {
        this.listener = listener;
    }
}
