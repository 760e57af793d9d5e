package app.timing;

/**
 * The contract vended for timers.
 */
public interface TimingSnapshot {

    /**
     * Returns the start point.
     */
    long getStartMillis();

    /**
     * Returns the end point.
     */
    long getEndMillis();

    /**
     * Returns the duration.
     */
    long getDurationMillis();

    /**
     * Returns if the timer is complete or not.
     * @return True if complete, false otherwise.
     */
    boolean isComplete();
}
