/*
 * Passes its binder, descriptor and transaction code unchanged to BaseBinderProxy and adds
 * nothing.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteBinderHandle extends BaseBinderProxy {
    public RemoteBinderHandle(IBinder iBinder, String descriptor, int transactionCode) {
        super(iBinder, descriptor, transactionCode);
    }
}
