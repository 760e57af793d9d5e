package job.config;

/**
 * Represents the outcome of evaluating execution constraints. A {@link DelayResult} has three
 * possible states:
 * <p>
 * <ul>
 *   <li><b>Proceed now</b> (allowed: true, delayMillis: -1).</li>
 *   <li><b>Stop</b> (allowed: false, delayMillis: -1).</li>
 *   <li><b>Delay</b> for {@code N} milliseconds (allowed: false, delayMillis: &gt;=0).</li>
 * </ul>
 */
public final class DelayResult {
    /**
     * true only for the proceed state.
     */
    public final boolean allowed;
    /**
     * -1 means no delay; it is only zero or more in the delay state.
     */
    public final long delayMillis;

    public DelayResult(boolean allowed, long delayMillis) {
        this.allowed = allowed;
        this.delayMillis = delayMillis;
    }

    public static DelayResult proceed() { return new DelayResult(true, -1L); }
    public static DelayResult stop() { return new DelayResult(false, -1L); }
    /**
     * Negative delays are clamped to 0, so delay(-5) gives delayMillis 0 and can never look like
     * -1.
     */
    public static DelayResult delay(long millis) { return new DelayResult(false, Math.max(0L, millis)); }
}
