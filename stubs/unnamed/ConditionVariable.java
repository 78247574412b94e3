/*
 * Stand-in for the media engine's condition variable: block waits (real time) until open.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class ConditionVariable {
    private final CountDownLatch opened = new CountDownLatch(1);

    public ConditionVariable(Clock clock) {
    }

    public void open() {
        opened.countDown();
    }

    /** Whether it was opened within timeoutMs. */
    public boolean block(long timeoutMs) {
        try {
            return opened.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
