/*
 * Reacts to a Status for one pending result in one of two ways, chosen by the constructor used.
 * Kind 0 consumes the result and calls onSuccess when the status succeeds, or passes the failure
 * to onFailure; kind 1 only removes the result from the client's pendingResults.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class PendingResultCallback {
    public final int kind;
    public final BasePendingResult pendingResult;
    public final Object target;

    /**
     * The CallbackTag argument is not stored.
     */
    public PendingResultCallback(BasePendingResult basePendingResult, ResultCallback callback, CallbackTag unused) {
        this.kind = 0;
        this.pendingResult = basePendingResult;
        this.target = callback;
    }

    /**
     * A null listener throws NullPointerException here rather than in onResult.
     */
    public PendingResultCallback(ApiClient listener, BasePendingResult request) {
        this.kind = 1;
        this.pendingResult = request;
        this.target = Objects.requireNonNull(listener);
    }

    public final void onResult(Status status) {
        switch (this.kind) {
            case 0:
                if (status.isSuccess()) {
                    ResultCallback callback = (ResultCallback) this.target;
                    BasePendingResult result = this.pendingResult;
                    TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                    CollectionUtil.checkState("Result has already been consumed.", !result.consumed);
                    try {
                        // A zero timeout only checks the latch; if it is not open, the result is
                        // failed with RESULT_TIMEOUT, and an interrupt fails it with
                        // RESULT_INTERRUPTED.
                        if (!result.latch.await(0L, timeUnit)) {
                            result.forceFailureUnlessReady(Status.RESULT_TIMEOUT);
                        }
                    } catch (InterruptedException e) {
                        result.forceFailureUnlessReady(Status.RESULT_INTERRUPTED);
                    }
                    CollectionUtil.checkState("Result is not ready.", result.isReady());
                    ResultValue value;
                    synchronized (result.lock) {
                        // Both checks are repeated under the lock, so two callers racing past the
                        // first checks cannot both take the value.
                        CollectionUtil.checkState("Result has already been consumed.", !result.consumed);
                        CollectionUtil.checkState("Result is not ready.", result.isReady());
                        value = result.value;
                        result.value = null;
                        result.consumed = true;
                    }
                    // A client that still tracks the result stops tracking it; then the value is
                    // released and onSuccess runs.
                    ApiClient tracker = result.trackingClient.getAndSet(null);
                    if (tracker != null) {
                        tracker.pendingResults.remove(result);
                    }
                    CollectionUtil.releaseResult(value);
                    callback.onSuccess(null);
                } else {
                    ((ResultCallback) this.target).onFailure(CommonUtil.toException(status));
                }
                return;
            default:
                ((Map) ((ApiClient) this.target).pendingResults).remove(this.pendingResult);
                return;
        }
    }
}
