package app.bootstrap;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import t.a.a;

/**
 * Logs every activity lifecycle callback
 */
public class ActivityLogger implements Application.ActivityLifecycleCallbacks {

    /**
     * Every callback only logs. ActivityStackTracker and PlaybackActivityTracker call super first,
     * so each event is logged before their own bookkeeping.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        a.d.a("onActivityCreated %s", activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Also logs this, so entries from different tracker instances can be told apart.
        a.d.a("onActivityStarted %s %s", activity, this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        a.d.a("onActivityResumed %s", activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        a.d.a("onActivityPaused %s", activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        a.d.a("onActivityDestroyed %s", activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        a.d.a("onActivityStopped %s", activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        a.d.a("onActivitySaveInstanceState %s", activity);
    }

}
