/*
 * Carries the download service's four calls between processes. A Proxy packs an interface token
 * and any callback binder into a Parcel and transacts with FIRST_CALL_TRANSACTION plus the method
 * index; Stub.onTransact unpacks them and invokes the subclass's implementation. Callback
 * arguments travel as binders and are turned back into IDownloadCallback objects on the receiving
 * side, so the service can call back through them later. The two registration calls return a
 * boolean, coded as an int after the no-exception marker.
 */
package com.lornenex.app.lib.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;


/** Binder contract of the download service (DownloadFileService): callbacks and start/stop of the queued downloads. */
public interface IDownloadService extends IInterface {
    boolean registerCallback(IDownloadCallback callBack) throws RemoteException;

    boolean unregisterCallback(IDownloadCallback callBack) throws RemoteException;

    void startDownload() throws RemoteException;

    void stopDownload() throws RemoteException;

    /**
     * A subclass implements the four methods, and attachInterface in the constructor lets
     * asInterface return it directly to callers in the same process.
     */
    abstract class Stub extends Binder implements IDownloadService {
        private static final String DESCRIPTOR = "com.lornenex.app.lib.device.aidl.IDownloadService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null yields null, a local Stub is returned as is, and any other binder is wrapped in a
         * Proxy.
         */
        public static IDownloadService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IDownloadService) return (IDownloadService) iin;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case FIRST_CALL_TRANSACTION + 0: {
                    data.enforceInterface(DESCRIPTOR);
                    // The callback arrives as a strong binder and is wrapped by
                    // IDownloadCallback.Stub.asInterface; a null binder reaches registerCallback
                    // as null.
                    boolean result = registerCallback(IDownloadCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    // The result goes after writeNoException because the Proxy calls readException
                    // before readInt; true is written as 1 and false as 0.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 1: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = unregisterCallback(IDownloadCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 2: {
                    data.enforceInterface(DESCRIPTOR);
                    // startDownload and stopDownload take no arguments and return nothing, so the
                    // reply holds only the no-exception marker.
                    startDownload();
                    reply.writeNoException();
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 3: {
                    data.enforceInterface(DESCRIPTOR);
                    stopDownload();
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IDownloadService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean registerCallback(IDownloadCallback callBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder rather than skipped, which keeps
                    // the parcel layout the same in both cases.
                    data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
                    remote.transact(FIRST_CALL_TRANSACTION + 0, data, reply, 0);
                    reply.readException();
                    // Any nonzero int reads as true.
                    return reply.readInt() != 0;
                } finally {
                    // Both Parcels are recycled on every path, including when transact throws
                    // RemoteException.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean unregisterCallback(IDownloadCallback callBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
                    remote.transact(FIRST_CALL_TRANSACTION + 1, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void startDownload() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // This is a synchronous transaction, so it blocks until the service's
                    // startDownload has returned.
                    remote.transact(FIRST_CALL_TRANSACTION + 2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopDownload() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(FIRST_CALL_TRANSACTION + 3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
