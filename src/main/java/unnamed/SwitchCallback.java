package unnamed;

import android.app.Activity;

import java.util.function.BiConsumer;

/**
 * The listener a WindowTokenTracker sets on its provider (kind 3, the only kind): it hands each
 * new layout to every record of that activity.
 */
public final class SwitchCallback implements BiConsumer<Activity, LayoutInfo> {
    public final WindowTokenTracker tracker;

    public SwitchCallback(int kind, WindowTokenTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void accept(Activity activity, LayoutInfo info) {
        for (Object record : tracker.listeners) {
            if (((CallbackRecord) record).activity.equals(activity)) {
                ((CallbackRecord) record).deliver(info);
            }
        }
    }
}
