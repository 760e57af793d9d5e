package app.core.analytics;

import android.content.Context;

/**
 * The default app preferences, kept for the application context they were made with.
 */
public class DefaultAppPrefs implements AppPrefs {

    public final Context context;

    public DefaultAppPrefs(Context context) {
        this.context = context;
    }
}
