/*
 * Carries download-list events across a Binder. The Proxy writes each call into a Parcel after the
 * interface token and sends it under a numbered transaction code. The Stub's onTransact checks the
 * token, unpacks the arguments and calls its own implementation. asInterface returns the local
 * object when the binder lives in this process, so no parcel is built in that case.
 */
package com.lornenex.app.lib.novatek.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lornenex.app.lib.device.module.LocalFileInfo;

import java.util.List;

/**
 * Binder callback of the older DownloadFileService: the download list, and its end when no task is
 * left, in the shape the aidl tool gives (Stub for this process, Proxy for another).
 */
public interface IDownloadCallback extends IInterface {
    void onDownloadList(List<LocalFileInfo> list) throws RemoteException;

    void onDownloadTaskEmpty() throws RemoteException;

    abstract class Stub extends Binder implements IDownloadCallback {
        /**
         * The Proxy writes this token first and enforceInterface checks it; if the two sides use
         * different strings, enforceInterface throws a SecurityException on each call.
         */
        private static final String DESCRIPTOR = "com.lornenex.app.lib.novatek.aidl.IDownloadCallback";
        /**
         * These numbers are each method's identity on the wire, so both sides must use the same
         * values.
         */
        static final int TRANSACTION_onDownloadList = 1;
        static final int TRANSACTION_onDownloadTaskEmpty = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDownloadCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process, queryLocalInterface returns the Stub itself and calls go
            // straight to it; otherwise a Proxy wraps the remote binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IDownloadCallback) {
                return (IDownloadCallback) iin;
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
                // Answers the system's request for the interface descriptor.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onDownloadList:
                    data.enforceInterface(DESCRIPTOR);
                    // Rebuilds the list with LocalFileInfo.CREATOR; a null list sent through
                    // writeTypedList comes back as null.
                    onDownloadList(data.createTypedArrayList(LocalFileInfo.CREATOR));
                    // Writes the success header that the Proxy's readException reads before it
                    // returns.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onDownloadTaskEmpty:
                    data.enforceInterface(DESCRIPTOR);
                    onDownloadTaskEmpty();
                    reply.writeNoException();
                    return true;
                default:
                    // Other codes, including the system's own, are left to Binder.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IDownloadCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onDownloadList(List<LocalFileInfo> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedList(list);
                    // Flag 0 makes a blocking call: this thread waits for the other side to
                    // finish, and readException then rethrows any remote failure.
                    mRemote.transact(TRANSACTION_onDownloadList, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels come from a pool and go back to it whether the call succeeded
                    // or threw.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onDownloadTaskEmpty() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onDownloadTaskEmpty, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
