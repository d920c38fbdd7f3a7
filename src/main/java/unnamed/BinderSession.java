/*
 * A RemoteCall variant that passes its binder, cached name and code straight to the base class.
 */
package unnamed;

import android.os.IBinder;

public final class BinderSession extends RemoteCall {
    public BinderSession(IBinder base, String cachedName, byte code) {
        super(base, cachedName, code);
    }
}
