/*
 * Stand-in for the media engine's completed future: a listener runs at once on its executor.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DoneFuture {
    public static final DoneFuture INSTANCE = new DoneFuture();

    public void addListener(Runnable listener, Executor executor) {
        executor.execute(listener);
    }
}
