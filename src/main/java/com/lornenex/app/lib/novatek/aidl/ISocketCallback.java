/*
 * Carries three socket events across a Binder: a receiver subclasses Stub and implements the three
 * methods, and a sender gets an ISocketCallback from asInterface and calls them. Proxy writes the
 * interface token, then the event's arguments; Stub.onTransact checks the token, reads the same
 * layout in the same order and calls the matching method. Every call passes flags 0, so the sender
 * waits for the reply. Both ends must agree on DESCRIPTOR and on the transaction codes.
 */
package com.lornenex.app.lib.novatek.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lornenex.app.lib.device.module.CommonInfo;

/**
 * Binder callback of the older SocketService: the socket's exit, connect and message events, in the
 * shape the aidl tool gives (Stub for this process, Proxy for another).
 */
public interface ISocketCallback extends IInterface {
    void onSocketIsExit(CommonInfo commonInfo) throws RemoteException;

    void onSocketIsConnect(boolean isConnect) throws RemoteException;

    void onSocketResult(CommonInfo commonInfo) throws RemoteException;

    abstract class Stub extends Binder implements ISocketCallback {
        /**
         * enforceInterface in onTransact rejects a parcel whose token differs from this string, so
         * sender and receiver must use the same value.
         */
        private static final String DESCRIPTOR = "com.lornenex.app.lib.novatek.aidl.ISocketCallback";
        /**
         * A peer that numbers these codes differently would reach the wrong method or fall through
         * to the default branch.
         */
        static final int TRANSACTION_onSocketIsExit = 1;
        static final int TRANSACTION_onSocketIsConnect = 2;
        static final int TRANSACTION_onSocketResult = 3;

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static ISocketCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Within the same process this returns the Stub itself, so calls stay plain Java calls
            // with no parceling; otherwise the binder is wrapped in a new Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ISocketCallback) {
                return (ISocketCallback) iin;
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
                // Answers a query for the descriptor without a token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onSocketIsExit:
                    data.enforceInterface(DESCRIPTOR);
                    // The leading int is the presence flag written by sendInfo: 0 gives null, any
                    // other value means a CommonInfo body follows.
                    onSocketIsExit(data.readInt() != 0 ? CommonInfo.CREATOR.createFromParcel(data) : null);
                    // Writes the header that the Proxy's readException reads back before
                    // returning.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onSocketIsConnect:
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int counts as true, matching the 1 or 0 that the Proxy writes.
                    onSocketIsConnect(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onSocketResult:
                    data.enforceInterface(DESCRIPTOR);
                    onSocketResult(data.readInt() != 0 ? CommonInfo.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                default:
                    // Codes this interface does not know go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ISocketCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, so the proxy itself can be written into a parcel and
                // passed on.
                return mRemote;
            }

            @Override
            public void onSocketIsExit(CommonInfo commonInfo) throws RemoteException {
                sendInfo(TRANSACTION_onSocketIsExit, commonInfo);
            }

            @Override
            public void onSocketIsConnect(boolean isConnect) throws RemoteException {
                // Both parcels come from Parcel.obtain and are recycled in finally, even when
                // transact throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(isConnect ? 1 : 0);
                    // With flags 0 this blocks until the receiver's onTransact has run and the
                    // reply is filled.
                    mRemote.transact(TRANSACTION_onSocketIsConnect, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onSocketResult(CommonInfo commonInfo) throws RemoteException {
                sendInfo(TRANSACTION_onSocketResult, commonInfo);
            }

            /**
             * Shared by the exit and result events, which both send one nullable CommonInfo; the
             * layout is token, presence flag, then the body only when the info is non-null.
             */
            private void sendInfo(int code, CommonInfo commonInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (commonInfo != null) {
                        data.writeInt(1);
                        commonInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
