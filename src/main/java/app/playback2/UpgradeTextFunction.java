/*
 * Shared function that loads the upgrade-to-premium string resource from a PlaybackActivity; any
 * other input type throws ClassCastException.
 */
package app.playback2;

import com.prinorix.playback.PlaybackActivity;

import com.estrellatv.R;

import java8.util.function.Function;

public final class UpgradeTextFunction implements Function {
    public static final UpgradeTextFunction INSTANCE = new UpgradeTextFunction();

    @Override
    public final Object apply(Object o) {
        return ((PlaybackActivity) o).getString(R.string.upgrade_to_premium);
    }
}
