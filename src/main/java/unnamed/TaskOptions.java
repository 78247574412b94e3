/*
 * Options for a TaskRequest, held as a single int of flags.
 */
package unnamed;

public final class TaskOptions {
    public final int flags;

    public TaskOptions(int flags) {
        this.flags = flags;
    }
}
