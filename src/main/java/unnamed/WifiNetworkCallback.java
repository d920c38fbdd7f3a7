/*
 * Reports the result of a Wi-Fi network request for one SSID back to its WifiConnector. When the
 * network is available, it binds the process to it, records itself as the owner's callback, logs
 * and completes with SUCCESS. When the network is unavailable, it logs and completes with
 * CONNECT_FAILED.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

public final class WifiNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final WifiConnector owner;
    public final String ssid;

    public WifiNetworkCallback(WifiConnector owner, String ssid) {
        super();
        this.owner = owner;
        this.ssid = ssid;
    }


    @Override
    public final void onAvailable(Network network) {
        // getClass() throws NullPointerException on a null network before any state changes.
        network.getClass();
        // Binding routes the process's later traffic over this network; its boolean result is only
        // logged, and SUCCESS is reported either way.
        boolean bindResult = owner.connectivityManager.bindProcessToNetwork(network);
        owner.networkCallback = this;
        Logger2.log(3, "WifiConnector", StringFormat.concat("WiFi available ssid=", ssid, bindResult, " bindProcess="));
        owner.completeConnect(ConnectResult.SUCCESS);
    }

    @Override
    public final void onUnavailable() {
        StringFormat.logConcat(3, "WiFi onUnavailable ssid=", ssid, "WifiConnector");
        owner.completeConnect(ConnectResult.CONNECT_FAILED);
    }
}
