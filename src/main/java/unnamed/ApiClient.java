package unnamed;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the pending results of its calls until each one is done.
 */
public final class ApiClient {
    public final Map<BasePendingResult, Boolean> pendingResults = new ConcurrentHashMap<>();
}
