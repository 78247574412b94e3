/*
 * Stand-in for Google Play services' pending result (not available here): a result that becomes
 * ready once the host sets it (setResult) or it is failed (c), guarded by the lock a.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ApiClient;
import unnamed.ResultValue;

public class BasePendingResult {
    public final Object a = new Object();
    /** Counted down when the result is ready. */
    public final CountDownLatch b = new CountDownLatch(1);
    /** The client that still tracks the result, if any. */
    public final AtomicReference<ApiClient> d = new AtomicReference<>();
    public ResultValue e;
    /** The status it was failed with, if any. */
    public Status failure;
    /** Consumed. */
    public boolean g;

    public void setResult(ResultValue result) {
        synchronized (a) {
            e = result;
            b.countDown();
        }
    }

    /** Fails the result with status unless it is ready. */
    public void c(Status status) {
        synchronized (a) {
            if (!d()) {
                failure = status;
                b.countDown();
            }
        }
    }

    /** Ready. */
    public boolean d() {
        return b.getCount() == 0;
    }
}
