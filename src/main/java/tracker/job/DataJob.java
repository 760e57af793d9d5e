/*
 * Adapts JobController to JobContext and JobDefinition, fixing the context type while leaving the
 * post-data type to subclasses.
 */
package tracker.job;

import task.schedule.ExecutorType;
import app.job.state.JobController;
import app.job.state.JobType;
import app.logging.TaggedLogger;

import java.util.List;

public abstract class DataJob<JobHostPostDataType> extends JobController<JobContext, JobHostPostDataType> implements JobDefinition {

    public DataJob(String defaultTaskGroup, List<String> dependencies, JobType jobType, ExecutorType executorType, TaggedLogger logger) {
        // This overload passes an empty tag, so callers without a tag get "" rather than null.
        super(defaultTaskGroup, "", dependencies, jobType, executorType, logger);
    }

    public DataJob(String defaultTaskGroup, String tag, List<String> dependencies, JobType jobType, ExecutorType executorType, TaggedLogger logger) {
        super(defaultTaskGroup, tag, dependencies, jobType, executorType, logger);
    }

}
