/*
 * Stand-in for the media engine's timeline.
 */
package unnamed;

public class Timeline {
    public final ImmutableList windows;

    public Timeline(ImmutableList windows) {
        this.windows = windows;
    }

    public boolean isEmpty() {
        return windows.isEmpty();
    }

    public Window getWindow(int index, Window window, long defaultPositionProjectionUs) {
        return (Window) windows.get(index);
    }

    /**
     * Period is returned unfilled; the engine fills it.
     */
    public Period getPeriod(int index, Period period, boolean setIds) {
        return period;
    }
}
