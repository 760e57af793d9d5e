/*
 * Holds a splash activity and its fragment manager together, used as IntroFragment's callback.
 */
package app.ui.actions;

import com.prinorix.ui.SplashActivity;

import androidx.fragment.app.FragmentManager;

public final class SplashHolder {
    public final SplashActivity activity;
    public final FragmentManager fragmentManager;

    public SplashHolder(SplashActivity splashActivity, FragmentManager fragmentManager) {
        this.activity = splashActivity;
        this.fragmentManager = fragmentManager;
    }
}
