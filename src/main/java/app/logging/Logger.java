/*
 * Writes messages to the Android log under tags prefixed with "KVA/", and drops those below a
 * changeable minimum level. log first decides whether the call passes the filter, then turns the
 * payload into text (JSON strings, JSON views, throwables or toString), then writes that text one
 * line at a time. A system loggable check on a fixed tag, read on the first log call, can force
 * every call past the filter. levelName maps Android priority constants to display names.
 */
package app.logging;

import android.util.Log;

import app.common.util.json.parser.JsonUtil;
import app.tracker.sdk.json.internal.JsonArrayView;
import app.tracker.sdk.json.internal.JsonObjectView;

public final class Logger {
    /**
     * Minimum priority that gets written; calls below it are dropped.
     */
    public volatile int level = Log.INFO;
    public volatile boolean loggingChecked = false;
    public volatile boolean forceLogging = false;

    public void log(int level, String tag, String subtag, Object object) {
        int finalLevel = this.level;
        // The loggable check runs only while loggingChecked is false, and its result is kept in
        // forceLogging, so later changes to that property are not seen.
        if (!loggingChecked) {
            forceLogging = Log.isLoggable("kochava.forcelogging", Log.VERBOSE);
            loggingChecked = true;
        }

        // With forcing off, a call is written only if its level is not ASSERT and is at least
        // this.level; with level INFO (4), a DEBUG (3) call is dropped. With forcing on, every
        // call is written.
        if (!(!forceLogging &&
                (level == Log.ASSERT ||
                        finalLevel > level)))
        {
            String objectString = "";

            // Get safe string.
            try {
                // A String is parsed as a JSON object, then as a JSON array, and is used as-is
                // only if both parses return null.
                if (object instanceof String) {
                    final JsonObjectView jsonObject = JsonUtil.toJsonObject(object);
                    if (jsonObject != null) {
                        objectString = jsonObject.toJsonString();
                    } else {
                        final JsonArrayView jsonArray = JsonUtil.toJsonArray(object);
                        if (jsonArray != null) {
                            objectString = jsonArray.toJsonString();
                        } else {
                            objectString = (String) object;
                        }
                    }
                } else if (object instanceof JsonObjectView) {
                    objectString = ((JsonObjectView) object).toJsonString();
                } else if (object instanceof JsonArrayView) {
                    objectString = ((JsonArrayView) object).toJsonString();
                } else if (object instanceof Throwable) {
                    objectString = Log.getStackTraceString((Throwable) object);
                } else if (object == null) {
                    objectString = "null";
                } else {
                    objectString = object.toString();
                }
            } catch (Throwable ignored) {
            }

            // If the conversion above threw, objectString stays empty and only the subtag prefix
            // is written.
            final String tag2 = "KVA" + "/" + tag;
            final String outString = subtag + ": " + objectString;

            // Each line of the text becomes its own log entry under the same tag, so multi-line
            // stack traces are not cut off by a single entry.
            for (String str : outString.split("\n")) {
                Log.println(level, tag2, str);
            }
        }
    }

    public static String levelName(final int level, final boolean fullName) {
        switch (level) {
            case Log.VERBOSE:
                return fullName ? "Trace" : "T";
            case Log.DEBUG:
                return fullName ? "Debug" : "D";
            case Log.INFO:
                return fullName ? "Info" : "I";
            case Log.WARN:
                return fullName ? "Warn" : "W";
            case Log.ERROR:
                return fullName ? "Error" : "E";
            case Log.ASSERT:
                return fullName ? "None" : "N";
        }
        // Any level that matches no case gets the Info name.
        return fullName ? "Info" : "I";
    }
}
