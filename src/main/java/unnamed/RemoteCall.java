package unnamed;

import android.os.IBinder;

/** Base of the binder proxies (BinderSession, BinderSession2, BinderServiceProxy): the remote binder, its interface descriptor and a kind. */
public abstract class RemoteCall {
    public final IBinder remote;
    public final String descriptor;
    public final byte kind;

    public RemoteCall(IBinder remote, String descriptor, byte kind) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.kind = kind;
    }
}
