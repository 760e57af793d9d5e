/*
 * Read-only view of a job step: its action, payload and delay.
 */
package app.job.state;

public interface JobStepResult<JobHostPostDataType> {
    JobAction getAction();

    JobHostPostDataType getData();

    long getDelay();
}
