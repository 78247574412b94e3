/*
 * Stand-in for the media engine's release of an analytics collector: it drops the listeners.
 */
package unnamed;

public final class ReleaseRunnable implements Runnable {
    public final AnalyticsCollector collector;

    public ReleaseRunnable(int kind, AnalyticsCollector collector) {
        this.collector = collector;
    }

    @Override
    public void run() {
        collector.listeners.clear();
    }
}
