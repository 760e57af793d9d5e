package app.util;

import android.provider.Settings;

import com.prinorix.app.App;

/**
 * Device-level values that the request builders send with payment and upgrade requests.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    /**
     * The Android id of this device, or null when the platform gives none.
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(App.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
