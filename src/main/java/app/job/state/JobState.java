/*
 * Job states; the Running variants mark delay, async and dependency waits.
 */
package app.job.state;

public enum JobState {
    Pending,
    Complete,
    Running,
    RunningDelay,
    RunningAsync,
    RunningWaitForDependencies
}
