/*
 * Runnable that, when run, calls onActivityResumed with the captured activity on each entry of the
 * captured list, in list order; every entry must be a ForegroundListener.
 */
package app.foreground;

import android.app.Activity;

import java.util.List;

public final class DispatchResumed implements Runnable {
    public final List listeners;
    public final Activity activity;

    public DispatchResumed(List listeners, Activity activity) {
        this.listeners = listeners;
        this.activity = activity;
    }

    @Override
    public final void run() {
        List listeners = this.listeners;
        Activity activity = this.activity;
        for (Object listener : listeners) {
            ((ForegroundListener) listener).onActivityResumed(activity);
        }
    }
}
