/*
 * Stand-in for the media engine's analytics collector: its listeners and the handler it reports on.
 */
package unnamed;

import android.os.Looper;

import java.util.ArrayList;

public final class AnalyticsCollector {
    public final HandlerWrapper handler;
    public final ArrayList listeners = new ArrayList();

    public AnalyticsCollector(Looper looper) {
        handler = new HandlerWrapper(looper, null);
    }
}
