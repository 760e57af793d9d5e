package app.job.state;

/**
 * A job kept in a host's list of work items: the host starts it once its dependencies are done,
 * and ends its wait for them.
 *
 * @param <JobHostParametersType> the type of the host parameters
 */
public interface WorkItem<JobHostParametersType> extends Job<JobHostParametersType> {
}
