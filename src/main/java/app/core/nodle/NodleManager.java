package app.core.nodle;

import android.content.Context;

/**
 * Lifecycle of the Nodle SDK: attached to the application context at start, then given the public
 * key and started or stopped.
 */
public interface NodleManager {

    void attach(Context context);

    void setKey(String key);

    void onCreate();

    void start();

    void stop();
}
