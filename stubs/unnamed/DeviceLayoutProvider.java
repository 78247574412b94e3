/*
 * Stand-in for the device's window-layout extension (not available here): it keeps the windows
 * registered with it and tells its listener each one's layout. This device has no folding
 * features, so every layout has none.
 */
package unnamed;

import android.app.Activity;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

public final class DeviceLayoutProvider implements LayoutProvider {
    public final Map<Activity, IBinder> windows = new HashMap<>();
    private BiConsumer<Activity, LayoutInfo> listener;

    @Override
    public void setListener(BiConsumer<Activity, LayoutInfo> listener) {
        this.listener = listener;
    }

    public void registerWindow(IBinder token, Activity activity) {
        windows.put(activity, token);
        if (listener != null) {
            listener.accept(activity, new LayoutInfo(EmptyCollection.INSTANCE));
        }
    }

    public void unregisterWindow(Activity activity) {
        windows.remove(activity);
    }
}
