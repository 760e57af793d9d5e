/*
 * Static accessors over several SharedPreferences files opened through App.instance. "TG" holds
 * most app settings, while "pref_config", "GCM", "prefs_launch_params", "prefs_menu" and "Update"
 * hold narrower groups. Writes go through apply(), which updates the in-memory values at once and
 * saves them to disk in the background. Map-valued settings are stored as JSON strings through one
 * shared Gson.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;

import com.prinorix.app.App;
import com.prinorix.entity.message.Message;

import java.util.Collections;
import java.util.Map;

public class PreferencesHelper {
    /**
     * Gson instances are thread-safe, so this one static instance serves every serialization here.
     */
    public static final com.google.gson.Gson gson = new com.google.gson.Gson();

    public static void setLastPlaybackItem(String id) {
        getLaunchParamsPrefs().edit().putString("last_playback_item", id).apply();
    }

    public static void setLastPlaybackItemType(String id) {
        getLaunchParamsPrefs().edit().putString("last_playback_item_type", id).apply();
    }

    /**
     * Stores wall-clock milliseconds, so the value can jump if the device clock is changed.
     */
    public static void setLastRefreshTime() {
        getTgPrefs().edit().putLong("last_refresh_time", System.currentTimeMillis()).apply();
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = getTgPrefs().edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getTgPrefs().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void setSavedLocale(String locale) {
        getTgPrefs().edit().putString("currentSavedLocale", locale).apply();
    }

    /**
     * The nested map is serialized to a single JSON string under "param_sdks"; getParamSdks reads
     * it back.
     */
    public static void setParamSdks(Map<String, Map<String, String>> paramSdks) {
        getConfigPrefs().edit().putString("param_sdks", gson.toJson(paramSdks)).apply();
    }

    /**
     * Stored as JSON under "config" in the same file as the SDK parameters; MessageConfigMapToken
     * describes the matching type for reading it back.
     */
    public static void setMessageConfig(Map<String, Message.MessageConfiguration> messageConfig) {
        getConfigPrefs().edit().putString("config", gson.toJson(messageConfig)).apply();
    }

    /**
     * Writes false; shouldShowFavoritesPopup defaults to true, so the popup shows until this has
     * run.
     */
    public static void clearFavoritesPopup() {
        getTgPrefs().edit().putBoolean("favorites_popup", false).apply();
    }

    public static SharedPreferences getConfigPrefs() {
        return App.instance.getSharedPreferences("pref_config", Context.MODE_PRIVATE);
    }

    /**
     * Returns an empty string, not null, when no locale has been saved.
     */
    public static String getSavedLocale() {
        return getTgPrefs().getString("currentSavedLocale", "");
    }

    /**
     * Reads the same TG file and key as getSavedLocale, but through the supplied context instead
     * of App.instance.
     */
    public static String getSavedLocaleFromContext(Context context) {
        return context.getSharedPreferences("TG", Context.MODE_PRIVATE).getString("currentSavedLocale", "");
    }

    public static SharedPreferences getGcmPrefs() {
        return App.instance.getSharedPreferences("GCM", Context.MODE_PRIVATE);
    }

    /**
     * Returns an empty string when no token is stored.
     */
    public static String getFcmToken() {
        return getGcmPrefs().getString("fcm_token", "");
    }

    /**
     * Returns -1 when no timestamp is stored.
     */
    public static long getFreeToPlayTimestamp() {
        return getLong("freeToPlayTimestamp", -1L);
    }

    public static SharedPreferences getLaunchParamsPrefs() {
        return App.instance.getSharedPreferences("prefs_launch_params", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getMenuPrefs() {
        return App.instance.getSharedPreferences("prefs_menu", Context.MODE_PRIVATE);
    }

    /**
     * For the key "soundEnabled", in any letter case, the default is forced to true; other keys
     * use the caller's default. For example, isSoundEnabled("SOUNDENABLED", false) returns true
     * when nothing is stored.
     */
    public static boolean isSoundEnabled(String key, boolean defaultValue) {
        boolean defaultValue2 = defaultValue;
        defaultValue = "soundEnabled".equalsIgnoreCase(key) ? true : defaultValue2;

        return getMenuPrefs().getBoolean(key, defaultValue);
    }

    /**
     * Returns null, not an empty string, when unset, unlike getString.
     */
    public static String getParentsEmailAddress() {
        return getStringWithDefault("parentsEmailAddress", null);
    }

    public static Map<String, Map<String, String>> getParamSdks() {
        // When nothing is stored, the default is the JSON of an empty map, so the result is an
        // empty map rather than null.
        String config = getConfigPrefs().getString("param_sdks", gson.toJson(Collections.emptyMap()));
        // The anonymous TypeToken subclass keeps the nested generic type, so Gson builds maps of
        // string maps.
        return (Map) gson.fromJson(config, new com.google.gson.reflect.TypeToken<Map<String, Map<String, String>>>() {
        }.getType());
    }

    public static SharedPreferences getTgPrefs() {
        return App.instance.getSharedPreferences("TG", Context.MODE_PRIVATE);
    }

    public static String getTcfConsent() {
        return getStringWithDefault("param_tcf_consent", null);
    }

    /**
     * Returns an empty string when unset.
     */
    public static String getAuthToken() {
        return getString("auth_token");
    }

    public static SharedPreferences getUpdatePrefs() {
        return App.instance.getSharedPreferences("Update", Context.MODE_PRIVATE);
    }

    /**
     * Whether the prompt for a routine update is held back: the "Update" preferences keep it
     * under "update_prompt_suppressed", false until it is set there.
     */
    public static boolean isUpdatePromptSuppressed() {
        return getUpdatePrefs().getBoolean("update_prompt_suppressed", false);
    }

    public static String getUsername() {
        return getString("username");
    }

    public static boolean isExternalEnabled() {
        // Only the exact, case-sensitive value "YES" enables this; an unset key reads as empty and
        // gives false.
        return "YES".equals(getString("enable_external"));
    }

    public static boolean shouldShowFavoritesPopup() {
        return getBoolean("favorites_popup", true);
    }

    /**
     * Stays true until the flag is written as false.
     */
    public static boolean isFirstLaunch() {
        return getBoolean("param_first_launch", true);
    }

    public static boolean isNotificationBadgeShown() {
        return getBoolean("notification_badge_show", true);
    }

    public static long getLong(String key, long defaultValue) {
        return getTgPrefs().getLong(key, defaultValue);
    }

    /**
     * Returns an empty string for a missing key; use getStringWithDefault with null to detect
     * absence.
     */
    public static String getString(String key) {
        return getTgPrefs().getString(key, "");
    }

    /**
     * The stored text, or the default when none is stored.
     */
    public static String getString(String key, String defaultValue) {
        return getStringWithDefault(key, defaultValue);
    }

    public static String getStringWithDefault(String key, String defaultValue) {
        return getTgPrefs().getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getTgPrefs().getBoolean(key, defaultValue);
    }

    /**
     * The preferences the player listens to for changes of its menu settings.
     */
    public static SharedPreferences getPreferences() {
        return getMenuPrefs();
    }

    /**
     * The same as {@link #getBoolean}: the app's own preferences.
     */
    public static boolean getBoolean2(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    /**
     * The same as {@link #putBoolean}.
     */
    public static void putBoolean2(String key, boolean value) {
        putBoolean(key, value);
    }

    /**
     * The same as {@link #putString}; a null value removes the key.
     */
    public static void putString2(String key, String value) {
        putString(key, value);
    }

    /**
     * The same as {@link #getLong}.
     */
    public static long getLong2(String key, long defaultValue) {
        return getLong(key, defaultValue);
    }

    /**
     * The linear video playing, as JSON; null clears it.
     */
    public static void setLinearVideo(String videoJson) {
        getLaunchParamsPrefs().edit().putString("linear_video", videoJson).apply();
    }

    /**
     * The channel of the linear video playing; null clears it.
     */
    public static void setLinearChannel(String channelId) {
        getLaunchParamsPrefs().edit().putString("linear_channel", channelId).apply();
    }
}
