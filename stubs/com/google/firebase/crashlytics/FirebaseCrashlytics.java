/*
 * Stand-in for Firebase Crashlytics. The served SDK needs a Firebase project (its app id and API key,
 * which can't be had here) and the FirebaseInitProvider that Robolectric does not run, so without it
 * the app can't start. Crash reports go nowhere: the collection setting, the custom keys and the
 * recorded exceptions are kept in memory only.
 */
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps what the app hands the crash reporter; sends nothing.
 */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public Boolean collectionEnabled;
    public final Map<String, String> customKeys = new HashMap<>();
    public final List<Throwable> recorded = new ArrayList<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(Boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public void recordException(Throwable throwable) {
        recorded.add(throwable);
    }
}
