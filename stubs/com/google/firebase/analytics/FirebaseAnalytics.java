/*
 * Stand-in for Firebase Analytics. The served SDK needs a Firebase project (its app id and API key,
 * which can't be had here) and its init provider, which Robolectric does not run. Events go nowhere.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

/**
 * Takes the app's analytics events and user id; sends nothing.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
    }

    public void setUserId(String id) {
    }
}
