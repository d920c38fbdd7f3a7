/*
 * Tells a remote session's listener that the session has connected. It calls an optional local
 * hook first, then sends a one-int parcel to the listener proxy. It then passes a type-3
 * SessionEvent to the event relay's target. Nothing runs at all when the session has no listener.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public final class SessionConnectNotifier {
    public final RemoteSession sessionRef;

    public SessionConnectNotifier(RemoteSession session) {
        this.sessionRef = session;
    }

    public final void notifyConnected() {
        RemoteSession mediaRouteControllerOptions = this.sessionRef;
        SessionListener listener = mediaRouteControllerOptions.sessionListener;
        // Without a listener neither the hook nor the relay is notified.
        if (listener != null) {
            try {
                ConnectionHook hook = mediaRouteControllerOptions.connectionHook;
                if (hook != null) {
                    // The hook runs before the remote call, so it is notified even if that call
                    // fails.
                    hook.onConnected();
                }
                SessionListenerProxy proxy = (SessionListenerProxy) listener;
                Parcel data = proxy.obtainData();
                int marker = ParcelUtils.marker;
                // The parcel holds one int 0 and goes out as transaction code 1.
                data.writeInt(0);
                proxy.transact(data, 1);
            } catch (RemoteException e) {
                // A failed remote call is only logged, and the event relay below is still
                // notified.
                RemoteSession.logger.warn(e, "Unable to call %s on %s.", "onConnected", SessionListener.class.getSimpleName());
            }
            EventRelay relay = mediaRouteControllerOptions.eventRelay;
            if (relay != null) {
                // The relay's target is cast to Environment2, so a relay pointing at another type
                // throws ClassCastException.
                EventType type = new EventType(3);
                SessionEvent event = new SessionEvent(type);
                ((Environment2) relay.target).handleEvent(event);
            }
        }
    }
}
