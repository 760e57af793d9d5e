/*
 * Reports device metadata as strings: the connection type from the active network and the
 * orientation from the current resource configuration.
 */
package com.dz.collector.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dz.collector.android.v2.enums.ConnectionType;
import com.dz.collector.android.v2.enums.DeviceOrientation;

public class MetadataUtils {

    private MetadataUtils() {
    }

    /**
     * Only an active Wi-Fi network gives WIFI. No active network, a null ConnectivityManager, or
     * any other network type is reported as MOBILE.
     */
    public static String getConnectionType(Context context) {
        String connectionType;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            connectionType = networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI ?
                    ConnectionType.WIFI.getValue() : ConnectionType.MOBILE.getValue();
        } else {
            connectionType = ConnectionType.MOBILE.getValue();
        }
        return connectionType;
    }

    /**
     * 2 is Configuration.ORIENTATION_LANDSCAPE. Portrait, square and undefined orientations all
     * map to PORTRAIT.
     */
    public static String getOrientation(Context context) {
        return  context.getResources().getConfiguration().orientation == 2 ?
                DeviceOrientation.LANDSCAPE.getValue() : DeviceOrientation.PORTRAIT.getValue();
    }

}
