package job.spec;

import job.host.Job;

/**
 * A job held in a host's list of one-time jobs.
 *
 * @param <JobHostParametersType> the type of the context parameters
 */
public interface OneShotJob<JobHostParametersType> extends Job<JobHostParametersType> {
}
