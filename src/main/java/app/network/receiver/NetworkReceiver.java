package app.network.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.core.api.device.ActiveDevice;
import app.event.SecondaryHolder;
import app.network.connectivity.ConnectionType;

import org.greenrobot.eventbus.EventBus;

/**
 * Follows the device's connection: keeps the current connection type and posts a SecondaryHolder
 * with the previous and the new type on the event bus when it changes. Registered at start-up.
 */
public class NetworkReceiver implements ActiveDevice {

    public static final IntentFilter INTENT_FILTER = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

    public final Context context;
    public volatile ConnectionType connectionType;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectionType previous = connectionType;
            connectionType = currentType();
            if (previous != connectionType) {
                EventBus.getDefault().post(new SecondaryHolder(previous, connectionType));
            }
        }
    };

    public NetworkReceiver(Context context) {
        this.context = context;
        this.connectionType = currentType();
    }

    private ConnectionType currentType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return ConnectionType.of(manager == null ? null : manager.getActiveNetworkInfo());
    }
}
