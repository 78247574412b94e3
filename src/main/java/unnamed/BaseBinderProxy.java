package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * A proxy to a remote binder: the binder, its interface descriptor and the transaction code.
 */
public class BaseBinderProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public final int code;

    public BaseBinderProxy(IBinder remote, String descriptor, int code) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.code = code;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
