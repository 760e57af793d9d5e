package app.util;

import android.util.Log;

import t.a.a;

public class CrashlyticsTree extends a.b {
    private static final String KEY_PRIORITY = "priority";
    private static final String KEY_TAG = "tag";
    private static final String KEY_MESSAGE = "message";

    @Override
    public void i(int priority, String tag, String message, Throwable t) {
        // VERBOSE and DEBUG messages are dropped.
        if (priority < Log.INFO) {
            return;
        }
        // Only ERROR goes to the crashlytics object, with priority, tag and message as keys. A
        // null throwable is replaced by an Exception carrying the message, so a report is still
        // sent.
        if (priority == Log.ERROR) {
            Log.e(tag, message, t);
            g.l.d.q.i_2 crashlytics = g.l.d.q.i_2.a();
            crashlytics.a.d(KEY_PRIORITY, Integer.toString(priority));
            crashlytics.a.d(KEY_TAG, tag);
            crashlytics.a.d(KEY_MESSAGE, message);
            if (t == null) {
                crashlytics.b(new Exception(message));
            } else {
                crashlytics.b(t);
            }
        } else if (priority == Log.ASSERT) {
            // ASSERT goes to wtf; INFO and WARN go to logcat at their own priority.
            Log.wtf(tag, message);
        } else {
            Log.println(priority, tag, message);
        }
    }
}
