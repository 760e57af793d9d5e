package app.network.context;

import android.content.Context;

/**
 * Holds the application context for the screens that reach it through the app's components.
 */
public class ContextProvider {

    public final Context context;

    public ContextProvider(Context context) {
        this.context = context.getApplicationContext();
    }
}
