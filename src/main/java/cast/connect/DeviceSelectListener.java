/*
 * Handles clicks in the cast device picker: the clicked ConnectableDevice is configured from the
 * remote config, becomes the owner's device, and starts connecting before the dialog closes.
 */
package cast.connect;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import app.playback.ConfigLoader;

import com.connectsdk.device.ConnectableDevice;

import java8.util.Optional;

public final class DeviceSelectListener implements AdapterView.OnItemClickListener {
    public final CastSessionImpl owner;
    public final Dialog dialog;

    public DeviceSelectListener(CastSessionImpl owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    /** Connects to the picked device and closes the picker. */
    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        CastSessionImpl owner = this.owner;
        Dialog dialog = this.dialog;
        ConnectableDevice device = (ConnectableDevice) adapterView.getItemAtPosition(position);
        // The flag is reset before configuring so that the configurator's per-service checks
        // decide it; with no config present, the device counts as a cast device.
        owner.nonCastDevice = false;
        Optional config = ConfigLoader.serviceStream();
        ServiceConfigurator configurator = new ServiceConfigurator(owner, device);
        Object value = config.orElse(null);
        if (value != null) {
            configurator.accept(value);
        }
        // Connection state 1 is set, and every listener hears onConnecting, before connect() is
        // called.
        owner.connectionState = 1;
        for (CastSessionApi.CastSessionListener listener : owner.listeners) {
            listener.onConnecting();
        }
        owner.device = device;
        // The device listener is attached before connect() so that connection events reach the
        // owner.
        device.addListener(owner.deviceListener);
        owner.device.connect();
        dialog.dismiss();
    }
}
