/*
 * Contract for a job: start, cancel, name, type, activity and readiness.
 */
package app.job.state;

public interface Job<JobHostParametersType> extends job.host.Job<JobHostParametersType>  {

    void start();

    void cancel();

    String getName();

    JobType getType();

    boolean isActive();

    boolean isReady();
}
