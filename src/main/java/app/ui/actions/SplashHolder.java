package app.ui.actions;

import com.prinorix.ui.SplashActivity;

import f.p.b.z;

/**
 * Carries the splash activity and its fragment manager to the intro fragment callback.
 */
public final class SplashHolder {
    public final SplashActivity activity;
    public final z fragmentManager;

    public SplashHolder(SplashActivity splashActivity, z fragmentManager) {
        this.activity = splashActivity;
        this.fragmentManager = fragmentManager;
    }
}
