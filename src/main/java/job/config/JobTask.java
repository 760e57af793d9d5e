package job.config;

import job.host.Job;

/**
 * A job kept by a {@link job.host.JobHost}; adding one replaces any job with the same id.
 *
 * @param <JobHostParametersType> the type of the context parameters
 */
public interface JobTask<JobHostParametersType> extends Job<JobHostParametersType> {
}
