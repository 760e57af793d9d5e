/*
 * Keeps the app-level session in the SharedPreference store. createAppSession starts a session
 * only when no session id is stored. resetAppSession stores an empty id, so the next create call
 * starts a new session. The id, the start timestamp and the counters live under SharedPreference
 * keys that any other code can read.
 */
package com.dz.collector.android.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

public class DZAppSessionManager {
    /**
     * Does nothing when a session id is already stored, so repeated calls keep the current
     * session. A missing key and the "" written by a reset both read as empty. In that case all
     * five counters are zeroed, and a new random id and the current time are stored.
     */
    public static void createAppSession(Context context) {

        String sessionId = UUID.randomUUID().toString();
        String prevSessionId = SharedPreference.getInstance().getValue(context, SharedPreference.APP_SESSION_ID);
        if (TextUtils.isEmpty(prevSessionId)) {
            SharedPreference.getInstance().saveLongValue(context, 0,
                    SharedPreference.NUMBER_OF_ADS_PLAYS);
            SharedPreference.getInstance().saveLongValue(context, 0,
                    SharedPreference.NUMBER_OF_CONTENT_PLAYS);
            SharedPreference.getInstance().saveLongValue(context, 0,
                    SharedPreference.NUMBER_OF_CONTENT_VIDEO_REQUESTED);
            SharedPreference.getInstance().saveLongValue(context, 0,
                    SharedPreference.EVENT_COUNT);
            SharedPreference.getInstance().saveLongValue(context, 0,
                    SharedPreference.ERROR_NUMBER_CONTENT);
            SharedPreference.getInstance().save(context, sessionId,
                    SharedPreference.APP_SESSION_ID);
            SharedPreference.getInstance().saveLongValue(context, System.currentTimeMillis(),
                    SharedPreference.APP_SESSION_TIMESTAMP);
        }
    }

    /**
     * Zeroes only ad plays, event count and content errors, and leaves content plays and requested
     * videos as they are. The timestamp is rewritten here even though no new id is created until
     * createAppSession runs.
     */
    public static void resetAppSession(Context context) {
        SharedPreference.getInstance().saveLongValue(context, 0,
                SharedPreference.NUMBER_OF_ADS_PLAYS);
        SharedPreference.getInstance().saveLongValue(context, 0,
                SharedPreference.EVENT_COUNT);
        SharedPreference.getInstance().save(context, "",
                SharedPreference.APP_SESSION_ID);
        SharedPreference.getInstance().saveLongValue(context, 0,
                SharedPreference.ERROR_NUMBER_CONTENT);
        SharedPreference.getInstance().saveLongValue(context, System.currentTimeMillis(),
                SharedPreference.APP_SESSION_TIMESTAMP);

    }

}
