package app.playback;

import app.config2.DeviceValues;
import app.config2.ImageRatios;
import com.prinorix.app.App;
import j.a.j0.g_2;

/**
 * Chooses image ratios for the current device type.
 */
public final class DeviceTypeSelector implements g_2 {

    public static final DeviceTypeSelector INSTANCE = new DeviceTypeSelector();

    @Override
    public final Object apply(final Object deviceValues) {
        String deviceType = App.instance.component.getDeviceInfo().getDeviceType();
        ImageRatios ratios = null;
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
