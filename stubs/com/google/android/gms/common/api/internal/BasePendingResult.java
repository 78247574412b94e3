/*
 * Stand-in for Google Play services' pending result (not available here): a result that becomes
 * ready once the host sets it (setResult) or it is failed (forceFailureUnlessReady), guarded by
 * the lock.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ApiClient;
import unnamed.ResultValue;

public class BasePendingResult {
    public final Object lock = new Object();
    /** Counted down when the result is ready. */
    public final CountDownLatch latch = new CountDownLatch(1);
    /** The client that still tracks the result, if any. */
    public final AtomicReference<ApiClient> trackingClient = new AtomicReference<>();
    public ResultValue value;
    /** The status it was failed with, if any. */
    public Status failure;
    public boolean consumed;

    public void setResult(ResultValue result) {
        synchronized (lock) {
            value = result;
            latch.countDown();
        }
    }

    /** Fails the result with status unless it is ready. */
    public void forceFailureUnlessReady(Status status) {
        synchronized (lock) {
            if (!isReady()) {
                failure = status;
                latch.countDown();
            }
        }
    }

    public boolean isReady() {
        return latch.getCount() == 0;
    }
}
