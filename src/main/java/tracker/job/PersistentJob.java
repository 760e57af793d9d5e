/*
 * Base for persistent jobs run on the IO executor with an empty lifecycle: each start returns an
 * unlimited timeout, each execute completes at once, completion is always reported, and result and
 * reset do nothing.
 */
package tracker.job;

import task.schedule.ExecutorType;
import app.job.state.JobAction;
import app.job.state.JobStep;
import app.job.state.JobStepResult;
import app.job.state.JobTimeout;
import app.job.state.JobType;
import app.logging.TaggedLogger;

import java.util.List;

/**
 * Void is the post-data type because these jobs carry no result data.
 */
public abstract class PersistentJob extends DataJob<Void> {

    public PersistentJob(String defaultTaskGroup, List<String> dependencies, TaggedLogger logger) {
        super(defaultTaskGroup, dependencies, JobType.Persistent, ExecutorType.IO, logger);
    }

    @Override
    public boolean isComplete(JobContext jobContext) {
        return true;
    }

    @Override
    public JobStepResult execute(JobContext jobContext, JobAction action) {
        return JobStep.complete();
    }

    @Override
    public void onResult(JobContext jobContext, Void aVoid, boolean result, boolean actionType) { }

    @Override
    public void reset(JobContext jobContext) { }

    @Override
    public JobTimeout onStart(JobContext jobContext) {
        return JobTimeout.forever();
    }

}
