package job.config;

import java.util.Collections;
import java.util.List;

import app.job.core.JobState;
import app.logging.TaggedLogger;
import job.host.HostContext;
import task.action.ActionHolder;
import task.executor.HandlerExecutor;
import task.schedule.DelayedTask;
import task.schedule.ExecutorType;

/**
 * A dependency that other jobs wait on, kept in a host's job list under its group name. Each time
 * the host asks whether it is done, it checks the shared state: proceed marks it done for good,
 * stop leaves it open, and a delay asks the host to check again once the delay has passed.
 *
 * @param <JobHostParametersType> the type of the host parameters
 */
public abstract class AbstractJobTask<JobHostParametersType extends JobState> implements JobTask<JobHostParametersType> {

    public final String groupName;
    public final TaggedLogger logger;

    public HostContext<JobHostParametersType> hostContext;
    public boolean enabled = true;
    public boolean ready;
    public boolean done;
    public DelayedTask recheckTask;

    public AbstractJobTask(String groupName, TaggedLogger logger) {
        this.groupName = groupName;
        this.logger = logger;
    }

    /**
     * Whether this dependency applies at all; one that does not apply is done from the start.
     */
    public abstract RunDecision buildResult(JobState params);

    /**
     * Whether the wait is over now, must go on, or may end after a delay.
     */
    public abstract DelayResult checkState(JobState params);

    /**
     * Told each time the dependency's done state is worked out anew.
     */
    public void onUpdated(JobState params, boolean done) {
        logger.trace(done ? "Dependency done" : "Dependency waiting");
    }

    @Override
    public final String getId() {
        return groupName;
    }

    /**
     * A dependency itself waits on nothing.
     */
    @Override
    public final List<String> getTags() {
        return Collections.emptyList();
    }

    @Override
    public final synchronized void onHostStart(HostContext<JobHostParametersType> context) {
        this.hostContext = context;
        this.enabled = buildResult(context.params).allowed;
    }

    @Override
    public final synchronized void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public final synchronized boolean isDone() {
        if (done) {
            return true;
        }
        if (hostContext == null || !ready) {
            return false;
        }
        if (!enabled) {
            done = true;
            onUpdated(hostContext.params, true);
            return true;
        }
        DelayResult result = checkState(hostContext.params);
        if (recheckTask != null) {
            recheckTask.cancel();
            recheckTask = null;
        }
        if (result.allowed) {
            done = true;
        } else if (result.delayMillis >= 0) {
            HandlerExecutor executor = (HandlerExecutor) hostContext.context;
            recheckTask = executor.createTimer(ExecutorType.Worker, new ActionHolder(new JobHostRefresher(hostContext.callbacks)));
            recheckTask.delay(result.delayMillis);
        }
        onUpdated(hostContext.params, done);
        return done;
    }
}
