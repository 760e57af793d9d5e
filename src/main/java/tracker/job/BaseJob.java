/*
 * Binds the generic job task to JobContext and marks it as a tracker Job.
 */
package tracker.job;

import app.logging.TaggedLogger;
import job.config.AbstractJobTask;

public abstract class BaseJob extends AbstractJobTask<JobContext> implements Job {

    public BaseJob(String groupName, TaggedLogger logger) {
        super(groupName, logger);
    }

}
