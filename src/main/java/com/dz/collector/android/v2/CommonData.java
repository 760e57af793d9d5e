/*
 * Holds process-wide metadata in static fields so any part of the collector can read or change it
 * without passing objects around. It stores typed metadata keyed by MetadataType and a custom JSON
 * array. It also keeps separate custom maps for the app session, the player session and a second
 * player session, plus one pending custom metadata set tied to one event type. Getters return the
 * live objects rather than copies, and setters replace the stored reference, so every caller
 * shares the same state.
 */
package com.dz.collector.android.v2;

import com.dz.collector.android.eventtypes.EventType;
import com.dz.collector.android.eventtypes.MetadataType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public final class CommonData {

    /**
     * Concurrent map, so threads can add and read typed entries without outside locking.
     */
    private static Map<MetadataType, Object> metadata = new ConcurrentHashMap<>();
    /**
     * A plain JSONArray that setCustomMetadata replaces wholesale; the getter hands out the live
     * array.
     */
    private static JSONArray customMetadata = new JSONArray();
    /**
     * The three session maps start as empty ConcurrentHashMaps, but their setters store whatever
     * map is passed in.
     */
    private static Map<String, Object> mAppSessionCustomMetadata = new ConcurrentHashMap<>();
    private static Map<String, Object> mPlayerSessionCustomMetadata = new ConcurrentHashMap<>();
    private static Map<String, Object> secondPlayerSessionCustomMetadata = new ConcurrentHashMap<>();

    /**
     * After either addMetadataForAppropriateEvent call, at most one of this map and the array
     * below is non-null.
     */
    private static Map<String, Object> mAppropriateEventMapCustomMetadata;
    private static JSONArray mAppropriateEventJsonArrayCustomMetadata;
    private static EventType mAppropriateEventType;

    public static void addMetadata(MetadataType key, Object value) {
        metadata.put(key, value);
    }

    /**
     * Records the event type and map form and drops any array form; for example, a map after an
     * array leaves the map set and the array null.
     */
    public static void addMetadataForAppropriateEvent(EventType eventType, Map<String, Object> metadata) {
        mAppropriateEventType = eventType;
        mAppropriateEventMapCustomMetadata = metadata;
        if(mAppropriateEventJsonArrayCustomMetadata != null) {
            mAppropriateEventJsonArrayCustomMetadata = null;
        }
    }

    /**
     * Mirror of the map overload: stores the array form and drops any map form.
     */
    public static void addMetadataForAppropriateEvent(EventType eventType, JSONArray metadata) {
        mAppropriateEventType = eventType;
        mAppropriateEventJsonArrayCustomMetadata = metadata;
        if(mAppropriateEventMapCustomMetadata != null) {
            mAppropriateEventMapCustomMetadata = null;
        }
    }

    /**
     * Clearing empties the map object itself, which is the caller's own map since it is stored by
     * reference, then nulls both forms; the event type is kept, so getmAppropriateEventType still
     * returns the last one set.
     */
    public static void clearMetadataForAppropriateEvent() {
        if(mAppropriateEventMapCustomMetadata != null) {
            mAppropriateEventMapCustomMetadata.clear();
            mAppropriateEventMapCustomMetadata = null;
        }
        if(mAppropriateEventJsonArrayCustomMetadata != null) {
            mAppropriateEventJsonArrayCustomMetadata = null;
        }
    }


    /**
     * Returns the live map, so a caller's changes go straight into shared state.
     */
    public static Map<String, Object> getAppSessionCustomMetadata() {
        return mAppSessionCustomMetadata;
    }

    public static void clearAppSessionCustomMetadata() {
        mAppSessionCustomMetadata.clear();
    }


    /**
     * Swaps the reference only; the previous map is left as it was.
     */
    public static void setAppSessionCustomMetadata(Map<String, Object> newMetadata) {
        mAppSessionCustomMetadata = newMetadata;
    }

    public static JSONArray getCustomMetadata() {
        return customMetadata;
    }

    public static void setCustomMetadata(JSONArray customMetadata) {
        CommonData.customMetadata = customMetadata;
    }

    public static Map<MetadataType, Object> getMetadata() {
        return metadata;
    }

    public static Map<String, Object> getPlayerSessionCustomMetadata() {
        return mPlayerSessionCustomMetadata;
    }
    public static void clearPlayerSessionCustomMetadata() {
        mPlayerSessionCustomMetadata.clear();
    }

    public static void setPlayerSessionCustomMetadata(Map<String, Object> playerSessionCustomMetadata) {
        CommonData.mPlayerSessionCustomMetadata = playerSessionCustomMetadata;
    }

    public static Map<String, Object> getSecondPlayerSessionCustomMetadata() {
        return secondPlayerSessionCustomMetadata;
    }

    public static void clearSecondPlayerSessionCustomMetadata() {
        secondPlayerSessionCustomMetadata.clear();
    }

    public static void setSecondPlayerSessionCustomMetadata(Map<String, Object> secondPlayerSessionCustomMetadata) {
        CommonData.secondPlayerSessionCustomMetadata = secondPlayerSessionCustomMetadata;
    }

    public static Map<String, Object> getmAppropriateEventMapCustomMetadata() {
        return mAppropriateEventMapCustomMetadata;
    }

    public static JSONArray getmAppropriateEventJsonArrayCustomMetadata() {
        return mAppropriateEventJsonArrayCustomMetadata;
    }

    public static EventType getmAppropriateEventType() {
        return mAppropriateEventType;
    }

    /**
     * Only overwrites keys already present: with {"title":"A"}, ("title","B") gives "B", while
     * ("genre","x") changes nothing.
     */
    public static void updatePlayerSessionCustomMetadata(String key, String value) {
        if(mPlayerSessionCustomMetadata.containsKey(key)) {
            mPlayerSessionCustomMetadata.put(key, value);
        }
    }

    public static void updateSecondPlayerSessionCustomMetadata(String key, String value) {
        if(secondPlayerSessionCustomMetadata.containsKey(key)) {
            secondPlayerSessionCustomMetadata.put(key, value);
        }
    }

    public static void updateAppSessionCustomMetadata(String key, String value) {
        if(mAppSessionCustomMetadata.containsKey(key)) {
            mAppSessionCustomMetadata.put(key, value);
        }
    }
}
