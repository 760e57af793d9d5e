package app.util.time;

/**
 * Reads durations given as text: a number of milliseconds, or a number with the unit ms, s, m or
 * h, for example "1500", "3s" or "2m".
 */
public final class Durations {

    private Durations() {
    }

    /** The duration in milliseconds; empty or unreadable text gives 0. */
    public static long parseMillis(String text) {
        if (text == null) {
            return 0L;
        }
        String value = text.trim().toLowerCase();
        long unit = 1L;
        if (value.endsWith("ms")) {
            value = value.substring(0, value.length() - 2);
        } else if (value.endsWith("s")) {
            unit = 1000L;
            value = value.substring(0, value.length() - 1);
        } else if (value.endsWith("m")) {
            unit = 60_000L;
            value = value.substring(0, value.length() - 1);
        } else if (value.endsWith("h")) {
            unit = 3_600_000L;
            value = value.substring(0, value.length() - 1);
        }
        try {
            return Math.max(0L, Math.round(Double.parseDouble(value.trim()) * unit));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
