/*
 * Maps NotificationSettings to true when its interval is non-zero; markFreeToPlayStarted uses this
 * to decide whether to store a start timestamp.
 */
package app.playback.access;

import app.config.NotificationSettings;

import java8.util.function.Function;

public final class TimestampPresentMapper implements Function {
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
