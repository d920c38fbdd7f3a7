/*
 * Lets one process control downloads in another through a Binder. The Proxy turns each of the ten
 * methods into a transaction with its own code, and the Stub's onTransact decodes the transaction
 * and calls the implementation. Most Proxy methods go through call, which makes a blocking
 * transact and rethrows remote exceptions; callWithCallback and getDownloadList also read values
 * from the reply. Each method's code and parcel layout must match on both sides, so a change to
 * one Proxy method needs the same change in its onTransact case.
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
 * Binder interface of the older DownloadFileService: start, pause, resume, stop and remove the WiFi
 * downloads, and register an IDownloadCallback, in the shape the aidl tool gives (Stub for this
 * process, Proxy for another).
 */
public interface IRemoteService extends IInterface {
    void notifyDownload() throws RemoteException;

    void startDownload(boolean nightMode) throws RemoteException;

    void pauseDownload() throws RemoteException;

    void stopDownload() throws RemoteException;

    void removeDownload() throws RemoteException;

    void resumeDownload() throws RemoteException;

    void stopWiFiDownload(LocalFileInfo fileInfo) throws RemoteException;

    boolean registerCallback(IDownloadCallback callback) throws RemoteException;

    boolean unregisterCallback(IDownloadCallback callback) throws RemoteException;

    List<LocalFileInfo> getDownloadList() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteService {
        /**
         * The token written by the Proxy and checked once per call by enforceInterface in
         * onTransact.
         */
        private static final String DESCRIPTOR = "com.lornenex.app.lib.novatek.aidl.IRemoteService";
        /**
         * The codes run from 1 to 10 with no gap. The range check in onTransact relies on
         * notifyDownload being the lowest and getDownloadList the highest, so a new method needs
         * code 11 and a new upper bound.
         */
        static final int TRANSACTION_notifyDownload = 1;
        static final int TRANSACTION_startDownload = 2;
        static final int TRANSACTION_pauseDownload = 3;
        static final int TRANSACTION_stopDownload = 4;
        static final int TRANSACTION_removeDownload = 5;
        static final int TRANSACTION_resumeDownload = 6;
        static final int TRANSACTION_stopWiFiDownload = 7;
        static final int TRANSACTION_registerCallback = 8;
        static final int TRANSACTION_unregisterCallback = 9;
        static final int TRANSACTION_getDownloadList = 10;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process this returns the Stub itself, so calls skip the parcels;
            // otherwise a Proxy wraps the remote binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IRemoteService) {
                return (IRemoteService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answered before the range check, because INTERFACE_TRANSACTION lies outside 1 to 10.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside 1 to 10 go to Binder, so the token check below runs once for all ten
            // methods.
            if (code < TRANSACTION_notifyDownload || code > TRANSACTION_getDownloadList) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws a SecurityException when the caller's token differs from DESCRIPTOR.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_notifyDownload:
                    notifyDownload();
                    break;
                case TRANSACTION_startDownload:
                    // The boolean travels as an int and any non-zero value means true; the Proxy
                    // writes 1 or 0.
                    startDownload(data.readInt() != 0);
                    break;
                case TRANSACTION_pauseDownload:
                    pauseDownload();
                    break;
                case TRANSACTION_stopDownload:
                    stopDownload();
                    break;
                case TRANSACTION_removeDownload:
                    removeDownload();
                    break;
                case TRANSACTION_resumeDownload:
                    resumeDownload();
                    break;
                case TRANSACTION_stopWiFiDownload:
                    // A leading int says whether a LocalFileInfo follows: 0 gives null, and
                    // otherwise CREATOR reads the object, mirroring the Proxy's stopWiFiDownload.
                    stopWiFiDownload(data.readInt() != 0 ? LocalFileInfo.CREATOR.createFromParcel(data) : null);
                    break;
                case TRANSACTION_registerCallback:
                case TRANSACTION_unregisterCallback:
                    // Register and unregister share one layout: a binder comes in and a boolean
                    // goes out. asInterface returns null when a null binder was sent.
                    IDownloadCallback callback = IDownloadCallback.Stub.asInterface(data.readStrongBinder());
                    boolean result = code == TRANSACTION_registerCallback
                            ? registerCallback(callback) : unregisterCallback(callback);
                    reply.writeNoException();
                    // The result follows the success header as 1 or 0, in the order
                    // callWithCallback reads them.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                // After the range check and the cases above, only TRANSACTION_getDownloadList can
                // reach this branch.
                default:
                    List<LocalFileInfo> list = getDownloadList();
                    reply.writeNoException();
                    // The list follows the success header; a null list is read back as null by
                    // createTypedArrayList.
                    reply.writeTypedList(list);
                    return true;
            }
            // Every call that returns nothing breaks out of the switch to this shared success
            // header.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IRemoteService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void notifyDownload() throws RemoteException {
                call(TRANSACTION_notifyDownload, null, null);
            }

            @Override
            public void startDownload(boolean nightMode) throws RemoteException {
                // Built here because the flag must follow the token; call recycles this parcel.
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(nightMode ? 1 : 0);
                call(TRANSACTION_startDownload, data, null);
            }

            @Override
            public void pauseDownload() throws RemoteException {
                call(TRANSACTION_pauseDownload, null, null);
            }

            @Override
            public void stopDownload() throws RemoteException {
                call(TRANSACTION_stopDownload, null, null);
            }

            @Override
            public void removeDownload() throws RemoteException {
                call(TRANSACTION_removeDownload, null, null);
            }

            @Override
            public void resumeDownload() throws RemoteException {
                call(TRANSACTION_resumeDownload, null, null);
            }

            @Override
            public void stopWiFiDownload(LocalFileInfo fileInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                if (fileInfo != null) {
                    // The 1 or 0 marker that onTransact reads before the LocalFileInfo's own
                    // fields.
                    data.writeInt(1);
                    fileInfo.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                call(TRANSACTION_stopWiFiDownload, data, null);
            }

            @Override
            public boolean registerCallback(IDownloadCallback callback) throws RemoteException {
                return callWithCallback(TRANSACTION_registerCallback, callback);
            }

            @Override
            public boolean unregisterCallback(IDownloadCallback callback) throws RemoteException {
                return callWithCallback(TRANSACTION_unregisterCallback, callback);
            }

            @Override
            public List<LocalFileInfo> getDownloadList() throws RemoteException {
                // Passed to call as the reply so that it survives until it is read; the finally
                // block here returns it to the pool.
                Parcel reply = Parcel.obtain();
                try {
                    call(TRANSACTION_getDownloadList, null, reply);
                    // Reached only after call has run readException, so a remote failure throws
                    // before any list is read.
                    return reply.createTypedArrayList(LocalFileInfo.CREATOR);
                } finally {
                    reply.recycle();
                }
            }

            private boolean callWithCallback(int code, IDownloadCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                // A null callback is sent as a null binder, and the Stub side then receives null.
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                Parcel reply = Parcel.obtain();
                try {
                    call(code, data, reply);
                    // Non-zero means the service reported success, matching the 1 or 0 that
                    // onTransact writes.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            /** Sends one call; data (null: the token alone) is recycled here, reply (null: none kept) by the caller. */
            private void call(int code, Parcel data, Parcel reply) throws RemoteException {
                if (data == null) {
                    data = Parcel.obtain();
                    data.writeInterfaceToken(DESCRIPTOR);
                }
                // Even when no reply is wanted, a temporary parcel takes the answer so that
                // readException can rethrow a remote failure.
                Parcel answer = reply != null ? reply : Parcel.obtain();
                try {
                    mRemote.transact(code, data, answer, 0);
                    answer.readException();
                } finally {
                    // When the caller supplied the reply, it is the same object as answer;
                    // recycling it here would leave the caller reading a returned parcel.
                    if (reply == null) {
                        answer.recycle();
                    }
                    data.recycle();
                }
            }
        }
    }
}
