/*
 * Holds one JobContext so consent code can reach it.
 */
package consent;

import tracker.job.JobContext;

public final class JobContextHolder {

    public final JobContext jobContext;

    public JobContextHolder(JobContext jobContext) {
        this.jobContext = jobContext;
    }
}
