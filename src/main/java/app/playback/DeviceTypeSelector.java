/*
 * Picks the image ratios for this device from a DeviceValues object, using the device type stored
 * in preferences.
 */
package app.playback;

import app.config2.DeviceValues;
import app.config2.ImageRatios;
import com.prinorix.app.App;
import java8.util.function.Function;

public final class DeviceTypeSelector implements Function {

    public static final DeviceTypeSelector INSTANCE = new DeviceTypeSelector();

    @Override
    public final Object apply(final Object deviceValues) {
        String deviceType = App.instance.component.getPrefs().getDeviceType();
        ImageRatios ratios = null;
        // Only "tv", "tablet" and "handset" match; any other device type leaves ratios null, and
        // that null is returned.
        switch (deviceType) {
            case "tv":
                ratios = ((DeviceValues) deviceValues).getTv();
                break;
            case "tablet":
                ratios = ((DeviceValues) deviceValues).getTablet();
                break;
            case "handset":
                ratios = ((DeviceValues) deviceValues).getHandset();
                break;
        }
        return ratios;
    }

}
