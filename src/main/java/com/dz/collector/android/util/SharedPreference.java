/*
 * Wraps one private SharedPreferences file named PREFS_ADAPTER behind a lazily created singleton,
 * with string and long getters and setters keyed by the constants below. Each method fetches the
 * file from the given Context afresh, so the singleton itself holds no data.
 */
package com.dz.collector.android.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {

    public static final String PREFS_NAME = "PREFS_ADAPTER";

    private static SharedPreference sharedPreference;

    public static final String NUMBER_OF_ADS_PLAYS = "NUMBER_OF_ADS_PLAYS";
    public static final String NUMBER_OF_CONTENT_PLAYS = "NUMBER_OF_CONTENT_PLAYS";

    public static final String ERROR_NUMBER_CONTENT = "ERROR_NUMBER_CONTENT";
    public static final String NUMBER_OF_CONTENT_VIDEO_REQUESTED = "NUMBER_OF_CONTENT_VIDEO_REQUESTED";
    public static final String EVENT_COUNT = "EVENT_COUNT";

    public static final String APP_SESSION_TIMESTAMP = "APP_SESSION_TIMESTAMP";
    public static final String APP_SESSION_ID = "APP_SESSION_ID";
    public static final String CONTENT_SESSION_ID = "CONTENT_SESSION_ID";
    public static final String DZ_LAST_EVENT_TIMESTAMP = "DZ_LAST_EVENT_TIMESTAMP";

    /**
     * Creates the instance on first use. Because the object keeps no fields of its own, every
     * instance reaches the same file.
     */
    public static SharedPreference getInstance() {
        if (sharedPreference == null) {
            sharedPreference = new SharedPreference();
        }
        return sharedPreference;
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a
     * following getValue in the same process already sees the new text. saveLongValue behaves the
     * same way.
     */
    public void save(Context context, String text, String nameParamter) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        editor = settings.edit();

        editor.putString(nameParamter, text);

        editor.apply();
    }

    public void saveLongValue(Context context, long value, String nameParamter) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        editor = settings.edit();

        editor.putLong(nameParamter, value);

        editor.apply();
    }

    /**
     * Removes every key in the file, including keys not named here. commit() writes synchronously
     * before returning, unlike the save methods.
     */
    public void clearSharedPreference(Context context) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        editor = settings.edit();

        editor.clear();
        editor.commit();
    }

    public void removeValue(Context context, String nameParamter) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.remove(nameParamter);
        editor.commit();
    }

    /**
     * Returns 0 for a missing key, so an unset counter reads the same as a zeroed one.
     */
    public long getLongValue(Context context, String nameParameter) {
        SharedPreferences settings;
        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return settings.getLong(nameParameter, 0);
    }

    /**
     * Returns "" for a missing key, which createAppSession treats as no session.
     */
    public String getValue(Context context, String nameParameter) {
        SharedPreferences settings;
        String text;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        text = settings.getString(nameParameter, "");
        return text;
    }
}
