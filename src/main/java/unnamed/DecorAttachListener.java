package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Registers an activity's window with the provider once its decor view is attached (and so has
 * a token).
 */
public final class DecorAttachListener implements View.OnAttachStateChangeListener {
    public final DeviceLayoutProvider provider;
    public final Activity activity;

    public DecorAttachListener(DeviceLayoutProvider provider, Activity activity) {
        this.provider = provider;
        this.activity = activity;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        provider.registerWindow(view.getWindowToken(), activity);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
    }
}
