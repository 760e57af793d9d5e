package job.host;

/**
 * Base type of the parameters a host shares with its jobs.
 */
public abstract class TimedSchedule {
    /**
     * Held for jobs that share these parameters through the host context.
     */
    public final long durationMillis;

    public TimedSchedule(long durationMillis) {
        this.durationMillis = durationMillis;
    }
}
