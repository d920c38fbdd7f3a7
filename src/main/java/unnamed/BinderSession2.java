/*
 * A concrete RemoteCall that passes its binder, interface descriptor and transaction offset
 * unchanged to the superclass.
 */
package unnamed;

import android.os.IBinder;

public final class BinderSession2 extends RemoteCall {
    public BinderSession2(IBinder iBinder, String interfaceDescriptor, byte transactionOffset) {
        super(iBinder, interfaceDescriptor, transactionOffset);
    }
}
