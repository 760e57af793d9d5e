/*
 * Consent controller callback that keeps the splash activity it was built with in host.
 */
package app.ui.actions;

import com.prinorix.ui.SplashActivity;

import app.analytics.ConsentController;

public final class SplashCallback implements ConsentController.ConsentCallback {
    public SplashCallback(SplashActivity activity) {
        this.host = activity;
    }

    public final SplashActivity host;
}
