/*
 * Reads the screen and sensor facts of a device once, at construction, from the given context.
 * These facts are the layout size class, density, television UI mode, whether a gravity sensor
 * exists, the shorter display side, and two filter values from resources. The getters answer from
 * these stored fields, except isTablet, which reads the system configuration on each call.
 */
package app.device;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.estrellatv.R;

public class DeviceScreen {
    private final static String TAG = "Device";
    /**
     * Density in dots per inch as reported at construction; getDensityBucket maps it to a coarser
     * value.
     */
    public int densityDpi;
    /**
     * Set to 720 for every device in the constructor.
     */
    public final int referenceWidth;
    public final String layoutSize;
    /**
     * The default of 30 is always overwritten in the constructor by the filter_pixel_size
     * resource.
     */
    public float pixelSize = 30;
    /**
     * The default is always overwritten in the constructor by the filter_fractional_width
     * resource.
     */
    public float fractionalWidth = 0.02f;
    /**
     * True when the device runs in the television UI mode.
     */
    public final boolean television;
    /**
     * True when the device has a gravity sensor, so orientation can be read from gravity and the
     * magnetic field.
     */
    public final boolean gravitySensor;
    /**
     * The largest video height, in lines, that the screen shows at full size: its shorter side in
     * pixels, for example 1080 on a full-HD screen.
     */
    public final int maxResolution;

    public DeviceScreen(final Context context) {
        // The mask keeps only the size bits of screenLayout. An undefined size falls to the
        // default branch and is treated as large.
        switch (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                layoutSize = "small";
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                timber.log.Timber.tag(TAG).d("Screen Size: " + "Normal");
                layoutSize = "normal";
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                layoutSize = "large";
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                timber.log.Timber.tag(TAG).d("Screen Size: " + "X-Large");
                layoutSize = "xlarge";
                break;
            default:
                layoutSize = "large";
        }
        densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // Masking uiMode down to its type bits keeps night-mode bits from affecting the television
        // check.
        television = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK)
                == Configuration.UI_MODE_TYPE_TELEVISION;
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // A missing sensor service counts as having no gravity sensor.
        gravitySensor = sensors != null && sensors.getDefaultSensor(Sensor.TYPE_GRAVITY) != null;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display  = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Taking the smaller side makes the value the same in either orientation, e.g. 1920x1080
        // and 1080x1920 both give 1080.
        maxResolution = Math.min(size.x, size.y);
        referenceWidth = 720;
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, resource references are followed. The same TypedValue is reused
        // for the second read, and each value must be readable as a float.
        context.getResources().getValue(R.dimen.filter_pixel_size, typedValue, true);
        pixelSize = typedValue.getFloat();
        context.getResources().getValue(R.dimen.filter_fractional_width, typedValue, true);
        fractionalWidth = typedValue.getFloat();
    }

    /**
     * Returns "tablet" or "handset" as decided by isTablet.
     */
    public String getDeviceType() {
        return isTablet() ? "tablet" : "handset";
    }

    /**
     * Checks run in order. At least XXHIGH (480) gives 480, and at least XHIGH (320) on an xlarge
     * layout also gives 480. Exactly LOW (120) on a non-xlarge layout gives 114, and anything else
     * gives HIGH (240). For example, 400 dpi on a normal phone gives 240, while 320 dpi on an
     * xlarge tablet gives 480.
     */
    public int getDensityBucket() {
        return densityDpi >= DisplayMetrics.DENSITY_XXHIGH
                ? DisplayMetrics.DENSITY_XXHIGH
                : densityDpi >= DisplayMetrics.DENSITY_XHIGH && "xlarge".equals(layoutSize)
                ? DisplayMetrics.DENSITY_XXHIGH
                : densityDpi == DisplayMetrics.DENSITY_LOW && !"xlarge".equals(layoutSize)
                ? DisplayMetrics.DENSITY_LOW - 6
                : DisplayMetrics.DENSITY_HIGH;
    }

    /**
     * Uses the system resources' configuration, not the stored layoutSize; large and xlarge both
     * pass because the size constants ascend with size.
     */
    public boolean isTablet() {
        return (Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Large and xlarge layouts of the context this was built with count as large screens.
     */
    public boolean isLargeScreen() {
        return "large".equals(layoutSize) || "xlarge".equals(layoutSize);
    }

    public boolean isTv() {
        return television;
    }

    public boolean useGravitySensors() {
        return gravitySensor;
    }
}
