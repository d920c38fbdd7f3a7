/*
 * Marshals the four download callbacks across a Binder boundary. A Proxy writes an interface token
 * and the arguments into a Parcel and transacts with code FIRST_CALL_TRANSACTION plus the method's
 * index. On the receiving side, Stub.onTransact checks the token, reads the arguments back in the
 * same order and invokes the abstract method that a subclass implements. Each call obtains its own
 * pair of Parcels and recycles them, and no state is shared beyond the remote binder a Proxy
 * holds.
 */
package com.lornenex.app.lib.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lornenex.app.lib.device.module.DeviceFileInfo;

/** Binder callback of the download service: per-file progress, completion, error and the running count. */
public interface IDownloadCallback extends IInterface {
    void onDownloadProgress(DeviceFileInfo fileInfo) throws RemoteException;

    void onDownloadComplete(DeviceFileInfo fileInfo) throws RemoteException;

    void onDownloadError(String errorMessage, DeviceFileInfo fileInfo) throws RemoteException;

    void onDownloadedCount(int count, int all) throws RemoteException;

    abstract class Stub extends Binder implements IDownloadCallback {
        private static final String DESCRIPTOR = "com.lornenex.app.lib.device.aidl.IDownloadCallback";

        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface returns the object
         * itself, which lets asInterface skip the Proxy within one process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the object itself when the binder lives in this
         * process. For any other binder it returns a Proxy that forwards every call through
         * transact.
         */
        public static IDownloadCallback asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IDownloadCallback) return (IDownloadCallback) iin;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the framework's descriptor query before the switch, with no interface token
            // to check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                // Each case checks the token first; enforceInterface throws SecurityException when
                // the caller wrote a different descriptor. The leading int is a presence flag: 0
                // passes null to the handler, and any other value means a DeviceFileInfo follows,
                // read with its CREATOR.
                case FIRST_CALL_TRANSACTION + 0: {
                    data.enforceInterface(DESCRIPTOR);
                    onDownloadProgress(data.readInt() != 0 ? DeviceFileInfo.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 1: {
                    data.enforceInterface(DESCRIPTOR);
                    onDownloadComplete(data.readInt() != 0 ? DeviceFileInfo.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 2: {
                    data.enforceInterface(DESCRIPTOR);
                    // The message string is read before the file-info flag because the Proxy
                    // writes them in that order; swapping either side misaligns every later read.
                    onDownloadError(data.readString(), data.readInt() != 0 ? DeviceFileInfo.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 3: {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the first int read becomes count
                    // and the second becomes all, matching the Proxy's write order.
                    onDownloadedCount(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Calling side, created only by asInterface for a binder in another process; it holds no
         * state but that binder.
         */
        private static class Proxy implements IDownloadCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onDownloadProgress(DeviceFileInfo fileInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 and then the object's fields, or a lone 0 for null, which is the
                    // shape the matching onTransact case expects.
                    if (fileInfo != null) { data.writeInt(1); fileInfo.writeToParcel(data, 0); } else data.writeInt(0);
                    // Flags 0 make the call synchronous, so transact returns only after the remote
                    // handler has run and written its reply.
                    remote.transact(FIRST_CALL_TRANSACTION + 0, data, reply, 0);
                    // Throws here if the reply holds an exception record instead of the
                    // no-exception marker written by onTransact.
                    reply.readException();
                } finally {
                    // Runs even when transact or readException throws, so both pooled Parcels are
                    // returned on every path.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onDownloadComplete(DeviceFileInfo fileInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (fileInfo != null) { data.writeInt(1); fileInfo.writeToParcel(data, 0); } else data.writeInt(0);
                    remote.transact(FIRST_CALL_TRANSACTION + 1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onDownloadError(String errorMessage, DeviceFileInfo fileInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(errorMessage);
                    if (fileInfo != null) { data.writeInt(1); fileInfo.writeToParcel(data, 0); } else data.writeInt(0);
                    remote.transact(FIRST_CALL_TRANSACTION + 2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onDownloadedCount(int count, int all) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(count);
                    data.writeInt(all);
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
