package unnamed;

/**
 * A request submitted to a TaskClient: its kind, options and method code.
 */
public final class TaskRequest {
    public final int kind;
    public final TaskOptions options;
    public final int code;

    public TaskRequest(int kind, TaskOptions options, int code) {
        this.kind = kind;
        this.options = options;
        this.code = code;
    }
}
