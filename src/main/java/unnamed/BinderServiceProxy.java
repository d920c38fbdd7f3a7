/*
 * Final RemoteCall subclass that passes the binder, descriptor and kind unchanged to RemoteCall.
 */
package unnamed;

import android.os.IBinder;

public final class BinderServiceProxy extends RemoteCall {
   public BinderServiceProxy(IBinder remote, String descriptor, byte kind) {
      super(remote, descriptor, kind);
   }

}
