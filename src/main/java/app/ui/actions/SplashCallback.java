package app.ui.actions;

import com.prinorix.ui.SplashActivity;

import app.analytics.ConsentManager;

/**
 * Consent listener bound to the splash activity. It overrides no callbacks here.
 */
public final class SplashCallback implements ConsentManager.Listener {
    public SplashCallback(SplashActivity activity) {
        this.activity = activity;
    }

    public final SplashActivity activity;
}
