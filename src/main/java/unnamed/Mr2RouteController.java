/*
 * A route controller that forwards volume changes for one route id to a provider's remote service
 * through a Messenger. setVolume and updateVolume build the same request and differ only in the
 * message code, 7 or 8. Each request carries an id from the provider's counter and the provider's
 * reply messenger. Nothing is sent unless a route id and a provider are present, the provider's
 * routing controller exists and is not released, and its messenger is set.
 */
package unnamed;

import android.media.MediaRouter2;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

public final class Mr2RouteController extends RouteController {
    public final String routeId;
    public final Mr2Provider controller;

    public Mr2RouteController(String str, Mr2Provider mr2Provider) {
        this.routeId = str;
        this.controller = mr2Provider;
    }

    @Override
    public final void setVolume(int i) {
        String str = this.routeId;
        if (str != null) {
            Mr2Provider mr2Provider = this.controller;
            if (mr2Provider == null) {
                return;
            }
            Messenger messenger = mr2Provider.messenger;
            MediaRouter2.RoutingController routingController = mr2Provider.routingController;
            if (routingController != null && !routingController.isReleased() && messenger != null) {
                // Takes the next id from the provider's shared counter, so requests from every
                // controller of that provider get distinct arg1 values.
                int andIncrement = mr2Provider.nextRequestId.getAndIncrement();
                Message obtain = Message.obtain();
                obtain.what = 7;
                obtain.arg1 = andIncrement;
                Bundle bundle = new Bundle();
                bundle.putInt("volume", i);
                bundle.putString("routeId", str);
                obtain.setData(bundle);
                obtain.replyTo = mr2Provider.replyMessenger;
                // DeadObjectException is a RemoteException, so it must be caught first: a dead
                // service is ignored quietly, while other remote failures are logged.
                try {
                    messenger.send(obtain);
                } catch (DeadObjectException unused) {
                } catch (RemoteException e) {
                    Log.e("MR2Provider", "Could not send control request to service.", e);
                }
            }
        }
    }

    @Override
    public final void updateVolume(int i) {
        String str = this.routeId;
        if (str != null) {
            Mr2Provider mr2Provider = this.controller;
            if (mr2Provider == null) {
                return;
            }
            Messenger messenger = mr2Provider.messenger;
            MediaRouter2.RoutingController routingController = mr2Provider.routingController;
            // Same preconditions as setVolume; only the message code 8 differs.
            if (routingController != null && !routingController.isReleased() && messenger != null) {
                int andIncrement = mr2Provider.nextRequestId.getAndIncrement();
                Message obtain = Message.obtain();
                obtain.what = 8;
                obtain.arg1 = andIncrement;
                Bundle bundle = new Bundle();
                bundle.putInt("volume", i);
                bundle.putString("routeId", str);
                obtain.setData(bundle);
                obtain.replyTo = mr2Provider.replyMessenger;
                try {
                    messenger.send(obtain);
                } catch (DeadObjectException unused) {
                } catch (RemoteException e) {
                    Log.e("MR2Provider", "Could not send control request to service.", e);
                }
            }
        }
    }
}
