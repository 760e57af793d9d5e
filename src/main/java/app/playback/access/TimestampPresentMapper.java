package app.playback.access;

import app.config.NotificationSettings;

import j.a.j0.g_2;

/**
 * True when the notification interval is set, that is, non-zero.
 */
public final class TimestampPresentMapper implements g_2 {
    public static final TimestampPresentMapper INSTANCE;

    static {
        INSTANCE = new TimestampPresentMapper();
    }

    @Override
    public final Object apply(Object o) {
        NotificationSettings settings = (NotificationSettings) o;
        return Boolean.valueOf(settings.getInterval() != 0);
    }
}
