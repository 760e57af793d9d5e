/*
 * Runnable that calls refresh on the captured splash activity.
 */
package app.ui.actions;

import com.prinorix.ui.SplashActivity;

public final class SplashRefreshTask implements Runnable {
    public final SplashActivity activity;

    public SplashRefreshTask(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void run() {
        this.activity.refresh();
    }
}
