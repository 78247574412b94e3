package unnamed;

import android.app.Activity;

/**
 * A consumer of one activity's layout, where it hears of it, and the last layout it was given.
 */
public final class CallbackRecord {
    public final Activity activity;
    public final CallbackExecutor executor;
    public final LayoutConsumer consumer;
    public LayoutInfo lastInfo;

    public CallbackRecord(Activity activity, CallbackExecutor executor, LayoutConsumer consumer) {
        this.activity = activity;
        this.executor = executor;
        this.consumer = consumer;
    }

    public void deliver(LayoutInfo info) {
        lastInfo = info;
        executor.execute(() -> consumer.accept(info));
    }
}
