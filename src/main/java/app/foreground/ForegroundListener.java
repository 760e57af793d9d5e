package app.foreground;

import android.app.Activity;

/**
 * Both callbacks run on the dispatcher's handler thread, never directly inside the lifecycle
 * callback.
 */
public interface ForegroundListener {
    /**
     * Invoked whenever there is a change in the application state.
     *
     * @param foreground 'true' if the application moved to the foreground,
     *          'false' otherwise.
     *
     */
    void onForegroundChanged(boolean foreground);



    /**
     * Invoked on {@link Activity#onResume()} and indicates the {@link Activity} that
     * is running in the foreground.
     *
     * @param activity the {@link Activity} that resumed.
     */
    void onActivityResumed(Activity activity);
}
