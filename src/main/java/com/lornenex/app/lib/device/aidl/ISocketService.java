/*
 * Carries the six device-event service calls across Binder with explicit transaction codes 1 to 6,
 * which equal FIRST_CALL_TRANSACTION plus 0 to 5. Every Proxy method goes through one helper,
 * call, and onTransact checks the interface token once for the whole code range. Only the two
 * callback calls carry an argument or return a value; the others send just the token and get back
 * the no-exception marker.
 */
package com.lornenex.app.lib.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the device-event service (DeviceMessageService): connect to the dashcam's
 * event socket, leave it, register callbacks for its messages, pause and resume the heartbeat.
 */
public interface ISocketService extends IInterface {
    void connect() throws RemoteException;

    void exit() throws RemoteException;

    boolean registerCallback(ISocketCallback callBack) throws RemoteException;

    boolean unregisterCallback(ISocketCallback callBack) throws RemoteException;

    void pauseHeartBeat() throws RemoteException;

    void resumeHeartBeat() throws RemoteException;

    abstract class Stub extends Binder implements ISocketService {
        private static final String DESCRIPTOR = "com.lornenex.app.lib.device.aidl.ISocketService";
        /**
         * Proxy and Stub share these codes, and onTransact relies on them forming the contiguous
         * range from connect to resumeHeartBeat.
         */
        static final int TRANSACTION_connect = 1;
        static final int TRANSACTION_exit = 2;
        static final int TRANSACTION_registerCallback = 3;
        static final int TRANSACTION_unregisterCallback = 4;
        static final int TRANSACTION_pauseHeartBeat = 5;
        static final int TRANSACTION_resumeHeartBeat = 6;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISocketService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ISocketService) return (ISocketService) iin;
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
            // Codes outside 1 to 6 go to Binder's own handling before any token check, so the
            // switch below sees only known codes.
            if (code < TRANSACTION_connect || code > TRANSACTION_resumeHeartBeat) return super.onTransact(code, data, reply, flags);
            data.enforceInterface(DESCRIPTOR);
            // connect, exit and the two heartbeat calls break out to the shared writeNoException
            // below. The two callback calls write their own marker and int result, then return
            // early.
            switch (code) {
                case TRANSACTION_connect: connect(); break;
                case TRANSACTION_exit: exit(); break;
                case TRANSACTION_registerCallback:
                    boolean r = registerCallback(ISocketCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(r ? 1 : 0);
                    return true;
                case TRANSACTION_unregisterCallback:
                    boolean u = unregisterCallback(ISocketCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(u ? 1 : 0);
                    return true;
                case TRANSACTION_pauseHeartBeat: pauseHeartBeat(); break;
                // The default branch is reached only by code 6, resumeHeartBeat, because of the
                // range check above.
                default: resumeHeartBeat(); break;
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements ISocketService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Writes the token, adds a callback binder only for the register and unregister codes,
             * transacts synchronously and checks the reply for an exception. With hasResult false,
             * the && stops before readInt, so void calls read nothing more; otherwise a nonzero
             * int means true.
             */
            private boolean call(int code, IInterface arg, boolean hasResult) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (code == TRANSACTION_registerCallback || code == TRANSACTION_unregisterCallback) {
                        // A null callback is sent as a null binder.
                        data.writeStrongBinder(arg != null ? arg.asBinder() : null);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return hasResult && reply.readInt() != 0;
                } finally {
                    // Both Parcels are recycled whether the call returns or throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void connect() throws RemoteException {
                call(TRANSACTION_connect, null, false);
            }

            @Override
            public void exit() throws RemoteException {
                call(TRANSACTION_exit, null, false);
            }

            @Override
            public boolean registerCallback(ISocketCallback callBack) throws RemoteException {
                return call(TRANSACTION_registerCallback, callBack, true);
            }

            @Override
            public boolean unregisterCallback(ISocketCallback callBack) throws RemoteException {
                return call(TRANSACTION_unregisterCallback, callBack, true);
            }

            @Override
            public void pauseHeartBeat() throws RemoteException {
                call(TRANSACTION_pauseHeartBeat, null, false);
            }

            @Override
            public void resumeHeartBeat() throws RemoteException {
                call(TRANSACTION_resumeHeartBeat, null, false);
            }
        }
    }
}
