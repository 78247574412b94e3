package unnamed;

import android.content.Context;

/**
 * Tells consumers the window layout of the activity they watch.
 */
public interface LayoutBackend {
    void attach(Context context, CallbackExecutor executor, LayoutConsumer consumer);

    void detach(LayoutConsumer consumer);
}
