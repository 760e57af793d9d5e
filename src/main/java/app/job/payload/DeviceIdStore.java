package app.job.payload;

/**
 * The device identifiers the tracker gathers before it sends anything.
 */
public interface DeviceIdStore {

    /** Whether every identifier has been gathered or given up on. */
    boolean isComplete();
}
