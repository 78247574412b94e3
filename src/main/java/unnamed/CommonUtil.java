package unnamed;

import android.util.Log;

import com.google.android.gms.common.api.Status;

public final class CommonUtil {
    private CommonUtil() {
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    /**
     * A failed status as an exception whose message names its code and text.
     */
    public static Exception toException(Status status) {
        return new Exception(status.getStatusCode() + ": " + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
    }
}
