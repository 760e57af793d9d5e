/*
 * Timber tree that drops verbose and debug logs and prints the rest to Logcat. Errors also go to
 * Firebase Crashlytics, with priority, tag and message as custom keys, and are recorded as the
 * throwable or, when there is none, as a new Exception carrying the message.
 */
package app.util;

import android.util.Log;

import timber.log.Timber;

public class CrashlyticsTree extends Timber.Tree {
    private static final String KEY_PRIORITY = "priority";
    private static final String KEY_TAG = "tag";
    private static final String KEY_MESSAGE = "message";

    @Override
    public void log(int priority, String tag, String message, Throwable t) {
        if (priority < Log.INFO) {
            return;
        }
        if (priority == Log.ERROR) {
            Log.e(tag, message, t);
            com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
            crashlytics.setCustomKey(KEY_PRIORITY, Integer.toString(priority));
            crashlytics.setCustomKey(KEY_TAG, tag);
            crashlytics.setCustomKey(KEY_MESSAGE, message);
            if (t == null) {
                crashlytics.recordException(new Exception(message));
            } else {
                crashlytics.recordException(t);
            }
        } else if (priority == Log.ASSERT) {
            // Assert-level messages go to Log.wtf without the throwable.
            Log.wtf(tag, message);
        } else {
            Log.println(priority, tag, message);
        }
    }
}
