/*
 * Stand-in for the media engine's handler wrapper: a Handler with the engine's names for two calls.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class HandlerWrapper extends Handler {
    public HandlerWrapper(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    public Message obtainArgsMessage(int what, int arg1, int arg2) {
        return obtainMessage(what, arg1, arg2);
    }

    public void removeAllMessages() {
        removeCallbacksAndMessages(null);
    }
}
