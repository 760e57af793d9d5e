/*
 * Actions that drive job state changes, including delay, async and dependency waits.
 */
package app.job.state;

public enum JobAction {
    Start,
    Complete,
    GoDelay,
    ResumeDelay,
    GoAsync,
    ResumeAsync,
    ResumeAsyncTimeOut,
    GoWaitForDependencies,
    ResumeWaitForDependencies,
    TimedOut
}
