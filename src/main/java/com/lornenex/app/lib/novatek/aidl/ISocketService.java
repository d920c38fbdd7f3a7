/*
 * Lets a client hand an ISocketCallback to the service and get back a boolean. Proxy.send writes
 * the token and the callback's binder; Stub.onTransact reads the binder back, turns it into an
 * ISocketCallback through ISocketCallback.Stub.asInterface, calls registerCallback or
 * unregisterCallback according to the code, and replies with the no-exception header followed by 1
 * or 0. A null callback is written as a null binder, and asInterface turns a null binder back into
 * null.
 */
package com.lornenex.app.lib.novatek.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the older SocketService: clients register an ISocketCallback for the socket's
 * events, in the shape the aidl tool gives (Stub for this process, Proxy for another).
 */
public interface ISocketService extends IInterface {
    boolean registerCallback(ISocketCallback callback) throws RemoteException;

    boolean unregisterCallback(ISocketCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements ISocketService {
        /**
         * Differs from the callback's descriptor, so the two interfaces' parcels cannot be
         * mistaken for each other.
         */
        private static final String DESCRIPTOR = "com.lornenex.app.lib.novatek.aidl.ISocketService";
        static final int TRANSACTION_registerCallback = 1;
        static final int TRANSACTION_unregisterCallback = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISocketService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Within the same process the Stub is returned directly; otherwise each call creates a
            // new Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ISocketService) {
                return (ISocketService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerCallback:
                // Both codes share one parcel layout; only the method that is called differs.
                case TRANSACTION_unregisterCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // For a callback in another process this builds a new Proxy on every call, so
                    // two calls with the same callback give different objects that share one
                    // asBinder().
                    ISocketCallback callback = ISocketCallback.Stub.asInterface(data.readStrongBinder());
                    boolean result = code == TRANSACTION_registerCallback
                            ? registerCallback(callback) : unregisterCallback(callback);
                    reply.writeNoException();
                    // The reply order is header, then result; the Proxy's send reads it back in
                    // that order.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ISocketService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean registerCallback(ISocketCallback callback) throws RemoteException {
                return send(TRANSACTION_registerCallback, callback);
            }

            @Override
            public boolean unregisterCallback(ISocketCallback callback) throws RemoteException {
                return send(TRANSACTION_unregisterCallback, callback);
            }

            private boolean send(int code, ISocketCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the callback's binder crosses the process boundary; the receiver
                    // rebuilds the interface from it.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    // Any nonzero int is read as true.
                    return reply.readInt() != 0;
                } finally {
                    // Recycled in finally, so the pooled parcels are returned even when transact
                    // or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
