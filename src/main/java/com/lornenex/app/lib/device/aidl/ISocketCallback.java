/*
 * Binder interface through which one side reports socket outcomes back to a listener, either as an
 * error with no payload or as a result carrying a CommonInfo. Stub is the receiving side: it
 * checks the interface token of each incoming transaction and dispatches by code to the abstract
 * methods. Proxy is the sending side: it marshals arguments into a Parcel and transacts on the
 * wrapped IBinder. If the remote does not handle a call and a default implementation has been
 * registered, Proxy falls back to that default. Default is a no-op implementation.
 */
package com.lornenex.app.lib.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lornenex.app.lib.device.module.CommonInfo;

public interface ISocketCallback extends IInterface {
    void onSocketError() throws RemoteException;

    void onSocketResult(CommonInfo commonInfo) throws RemoteException;

    abstract class Stub extends Binder implements ISocketCallback {
        /**
         * Proxy writes this descriptor as the interface token, and onTransact checks it with
         * enforceInterface, so both sides must agree on it.
         */
        private static final String DESCRIPTOR = "com.lornenex.app.lib.device.aidl.ISocketCallback";
        /**
         * These codes must match the literals used in onTransact and in Proxy: a result is code 1
         * and an error is code 2.
         */
        static final int TRANSACTION_onSocketError = 2;
        static final int TRANSACTION_onSocketResult = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * If obj lives in this process and implements the interface, the local object is returned
         * directly so calls skip marshalling. Otherwise obj is wrapped in a Proxy. A null obj
         * gives null.
         */
        public static ISocketCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof ISocketCallback)) {
                return new Proxy(obj);
            }
            return (ISocketCallback) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface(DESCRIPTOR);
                // An int flag comes before the payload. A nonzero flag means a CommonInfo follows,
                // and zero delivers null. This mirrors how Proxy.onSocketResult writes the parcel.
                onSocketResult(data.readInt() != 0 ? CommonInfo.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                data.enforceInterface(DESCRIPTOR);
                onSocketError();
                reply.writeNoException();
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        public static class Proxy implements ISocketCallback {
            /**
             * One fallback shared by every Proxy, assigned through setDefaultImpl.
             */
            public static ISocketCallback sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override
            public void onSocketError() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // transact returns false when the remote did not handle the code. Only in that
                    // case, and only if a default is registered, is the call redirected locally
                    // and the reply left unread.
                    if (!this.mRemote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onSocketError();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onSocketResult(CommonInfo commonInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (commonInfo != null) {
                        data.writeInt(1);
                        commonInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Same fallback rule as onSocketError: the registered default receives the
                    // original commonInfo, not a copy read back from a parcel.
                    if (!this.mRemote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onSocketResult(commonInfo);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public static ISocketCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Once a default is set, any further call throws. Before that, a null impl is refused with
         * false and nothing changes.
         */
        public static boolean setDefaultImpl(ISocketCallback impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = impl;
                return true;
            }
        }
    }

    /**
     * Every method does nothing, and asBinder returns null, so no Binder backs this object.
     */
    class Default implements ISocketCallback {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // com.lornenex.app.lib.device.aidl.ISocketCallback
        public void onSocketError() throws RemoteException {
        }

        @Override // com.lornenex.app.lib.device.aidl.ISocketCallback
        public void onSocketResult(CommonInfo commonInfo) throws RemoteException {
        }
    }
}
