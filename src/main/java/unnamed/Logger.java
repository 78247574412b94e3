package unnamed;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void logError(String message, Exception error) {
        Log.e("ProtoMessageInfo", message, error);
    }
}
