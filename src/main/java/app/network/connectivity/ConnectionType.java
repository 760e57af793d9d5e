package app.network.connectivity;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network the device is on.
 */
public enum ConnectionType {
    OFFLINE, WIFI, CELLULAR, ETHERNET, OTHER;

    /**
     * The connection of the active network, OFFLINE when there is none or it is not connected.
     */
    public static ConnectionType of(NetworkInfo network) {
        if (network == null || !network.isConnectedOrConnecting()) {
            return OFFLINE;
        }
        switch (network.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return CELLULAR;
            case ConnectivityManager.TYPE_ETHERNET:
                return ETHERNET;
            default:
                return OTHER;
        }
    }
}
