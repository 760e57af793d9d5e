package app.event;

import app.media.PreferencesHelper;

/**
 * Creating an instance writes to preferences as a side effect.
 */
public class NotificationAccessRecorder {

    /**
     * Stores the current time as the last notification access and hides the notification badge.
     */
    public NotificationAccessRecorder() {
        long timeStamp = System.currentTimeMillis();
        // apply() writes asynchronously, so a read right after may still see the old values.
        PreferencesHelper.getTgPrefs().edit()
                .putLong("last_notification_access", timeStamp)
                .putBoolean("notification_badge_show", false)
                .apply();
     }
}
