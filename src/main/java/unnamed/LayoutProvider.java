package unnamed;

import android.app.Activity;

import java.util.function.BiConsumer;

/**
 * A source of window layouts; its listener hears each activity's new layout.
 */
public interface LayoutProvider {
    void setListener(BiConsumer<Activity, LayoutInfo> listener);
}
