/*
 * Holds shared string constants for URL building, custom event names and preference keys, plus one
 * shared Gson instance. The private constructor stops anyone from creating an instance.
 */
package com.dz.collector.android.util;

import com.google.gson.Gson;

public final class AppConstants {

    public static final String HYPHEN = "-";
    public static final String URL_JSON_KEY = "url";
    public static final String PIXEL_SUFFIX = "p";
    public static final String SEPARATOR_OP = "[";
    public static final String SEPARATOR_CP = "]";
    public static final String SEPARATOR_COMMA = ",";
    public static final String QUESTION_MARK = "?";
    public static final String EMPTY = "";
    public static final String OS = "Android";
    public static final String CUSTOM_EVENTS_ALL = "custom_events_all";
    public static final String CUSTOM_PREFIX = "custom_";


    private AppConstants() {
    }

    public static final String IP_API_URL = "https://pro.ip-api.com/json/?key=YOUR_API_KEY&fields=49868799";

    /**
     * Names a preference file and the keys stored in it. The file name differs from the
     * PREFS_ADAPTER file that SharedPreference reads and writes.
     */
    public static final String MY_PREFS_NAME = "DZEventProcessorPrefs";
    public static final String DZ_ENGAGEMET_START_TIME = "DZ_ENGAGEMET_START_TIME";
    public static final String DZ_VIEW_ID_START_TIME = "DZ_VIEW_ID_START_TIME";
    public static final String DZ_AD_BREAK_START_TIME = "DZ_AD_BREAK_START_TIME";
    public static final String DZ_VIDEO_SOURCE = "DZ_VIDEO_SOURCE";
    public static final String DZ_SESSION_START_TIME = "DZ_SESSION_START_TIME";
    public static final String DZ_SESSION_ID = "DZ_SESSION_ID";
    public static final String DZ_LAST_EVENT_TIMESTAMP = "DZ_LAST_EVENT_TIMESTAMP";

    /**
     * One Gson reused by every caller. A Gson instance keeps no per-call state, so sharing it
     * avoids rebuilding its type adapters on each use.
     */
    public static final Gson GSON = new Gson();

}
