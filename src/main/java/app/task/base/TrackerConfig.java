package app.task.base;

import app.util.time.Durations;

/**
 * The tracker's settings as its jobs read them: whether it is enabled, its wait timers and the
 * address its payloads are sent to.
 */
public final class TrackerConfig {

    public final boolean enabled;
    public final Timers timers;
    public final String url;

    public TrackerConfig(boolean enabled, Timers timers, String url) {
        this.enabled = enabled;
        this.timers = timers;
        this.url = url;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Timers getTimers() {
        return timers;
    }

    /**
     * The waits: identity, how long to wait for the identity before going on, and window, the
     * time after the last queued payload during which clicks still wait.
     */
    public static final class Timers {
        public final Timer identity;
        public final Timer window;

        public Timers(Timer identity, Timer window) {
            this.identity = identity;
            this.window = window;
        }
    }

    /**
     * One timer setting, kept as its text, for example "3s".
     */
    public static final class Timer {
        public final String id;

        public Timer(String id) {
            this.id = id;
        }

        public long getMillis() {
            return Durations.parseMillis(id);
        }
    }
}
