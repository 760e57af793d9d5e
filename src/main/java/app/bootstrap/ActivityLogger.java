/*
 * Writes a Timber debug line for each of the seven activity lifecycle callbacks, passing the
 * activity so its toString identifies the instance. Subclasses override single callbacks and call
 * super first, so the logging still happens before their own work.
 */
package app.bootstrap;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import timber.log.Timber;

/**
 * Logs every activity lifecycle callback
 */
public class ActivityLogger implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Timber.d("onActivityCreated %s", activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Also logs this callback object, which tells apart the lines from several registered
        // instances of this class or its subclasses.
        Timber.d("onActivityStarted %s %s", activity, this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Timber.d("onActivityResumed %s", activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Timber.d("onActivityPaused %s", activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Timber.d("onActivityDestroyed %s", activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Timber.d("onActivityStopped %s", activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Timber.d("onActivitySaveInstanceState %s", activity);
    }

}
