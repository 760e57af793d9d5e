/*
 * Marker type tying JobTask to JobContext for tracker jobs.
 */
package tracker.job;

import job.config.JobTask;

public interface Job extends JobTask<JobContext> {
}
