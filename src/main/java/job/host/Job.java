package job.host;

import java.util.List;

/**
 * This interface defines methods for managing a Job Scheduled Task within the Job Task system.
 *
 * @param <JobHostParametersType> the type of the execution parameter
 */
public interface Job<JobHostParametersType> {


    /**
     * Returns the ids of the jobs that must be done before this one.
     *
     * @return the list of tags or an empty list
     */
    List<String> getTags();

    /**
     * Invoked when the host starts, or when the job is added to a host that has started.
     *
     * @param context the shared arguments for all jobs available in this Job Task system
     */
    void onHostStart(HostContext<JobHostParametersType> context);

    /**
     * Returns the identifier for this task.
     *
     * @return the identifier
     */
    String getId();


    /**
     * Gets a value indicating if the task has been completed.
     *
     * @return '<code>true</code>' if the Task has been completed; '<code>false</code>' otherwise.
     */
    boolean isDone();

    /**
     * Sets a value indicating if the task is ready to run.
     * @param ready
     */
    void setReady(boolean ready);
}
