package app.purchase;

import android.content.Context;

/**
 * Gives the device settings that the payment requests carry, read on first use.
 */
public class SettingsManager {

    public final Context context;
    public DeviceSettings settings;

    public SettingsManager(Context context) {
        this.context = context;
    }

    public DeviceSettings getSettings() {
        if (this.settings == null) {
            this.settings = new DeviceSettings(this.context);
        }
        return this.settings;
    }
}
