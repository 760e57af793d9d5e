package app.job.state;

import android.util.Pair;

import java.util.List;

import app.logging.TaggedLogger;
import job.host.HostContext;
import job.host.JobHost;
import job.host.TimedSchedule;
import task.action.ActionHolder;
import task.action.Refreshable;
import task.executor.HandlerExecutor;
import task.executor.PostedTask;
import task.schedule.DelayedTask;
import task.schedule.ExecutorType;

/**
 * Runs a job as a small state machine on its host: Start and every resume action run the job's
 * step on its executor, and the step's result completes the job, delays it, waits for an outside
 * update or for its dependencies. State changes are made under {@link #LOCK}.
 *
 * @param <JobHostParametersType> the type of the host parameters
 * @param <JobHostPostDataType>   the type of the data a completed step hands back
 */
public abstract class JobController<JobHostParametersType extends TimedSchedule, JobHostPostDataType>
        implements WorkItem<JobHostParametersType> {

    public static final Object LOCK = new Object();

    /**
     * When the job classes were loaded: the start of the SDK as far as the jobs can tell.
     */
    public static final long SDK_START_MILLIS = System.currentTimeMillis();

    public final String id;
    public final String name;
    public final List<String> dependencies;
    public final JobType type;
    public final ExecutorType executorType;
    public final TaggedLogger logger;
    public final long createdMillis = System.currentTimeMillis();

    public HostContext<JobHostParametersType> hostContext;
    public volatile boolean ready;
    public long startTimeMillis;
    public JobState state = JobState.Pending;
    public DelayedTask actionTask;
    public DelayedTask timerTask;
    public Pair<JobStepResult, JobState> queuedUpdate;

    public JobController(String id, String name, List<String> dependencies, JobType type,
                         ExecutorType executorType, TaggedLogger logger) {
        this.id = id;
        this.name = name;
        this.dependencies = dependencies;
        this.type = type;
        this.executorType = executorType;
        this.logger = logger;
    }

    /**
     * Runs one step of the job for the given action and tells what comes next.
     */
    public abstract JobStepResult execute(JobHostParametersType params, JobAction action);

    /**
     * Told when a run of the job ends, with the data of its last step.
     */
    public abstract void onResult(JobHostParametersType params, JobHostPostDataType data, boolean completed, boolean timedOut);

    /**
     * Clears what one run of the job counted, once the run has ended.
     */
    public abstract void reset(JobHostParametersType params);

    /**
     * Called when the job starts, before its first step; the job registers what it listens to.
     */
    public abstract JobTimeout onStart(JobHostParametersType params);

    /**
     * Whether the job has nothing left to do.
     */
    public abstract boolean isComplete(JobHostParametersType params);

    @Override
    public final String getId() {
        return id;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final JobType getType() {
        return type;
    }

    @Override
    public final List<String> getTags() {
        return dependencies;
    }

    @Override
    public final void onHostStart(HostContext<JobHostParametersType> context) {
        synchronized (LOCK) {
            this.hostContext = context;
        }
    }

    @Override
    public final void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Ready to start: the host found its dependencies done and it is not running already.
     */
    @Override
    public final boolean isReady() {
        synchronized (LOCK) {
            return ready && hostContext != null && !isRunning();
        }
    }

    public final boolean isRunning() {
        synchronized (LOCK) {
            return state != JobState.Pending && state != JobState.Complete;
        }
    }

    /**
     * Active while the job waits for its dependencies; the host ends the wait with cancel.
     */
    @Override
    public final boolean isActive() {
        synchronized (LOCK) {
            return state == JobState.RunningWaitForDependencies;
        }
    }

    /**
     * A one-shot job is done once it completed; a persistent one whenever it is not running, the
     * host found its dependencies done, and it has nothing left to do, so new work starts it again
     * and the jobs that depend on it wait with it.
     */
    @Override
    public final boolean isDone() {
        synchronized (LOCK) {
            if (type == JobType.OneShot) {
                return state == JobState.Complete;
            }
            if (isRunning() || hostContext == null || !ready) {
                return false;
            }
        }
        return isComplete(hostContext.params);
    }

    @Override
    public final void start() {
        HostContext<JobHostParametersType> context = hostContext;
        if (context != null) {
            post(context, new StartJobRunnable(this, context));
        }
    }

    /**
     * Ends the wait for dependencies: the job resumes with ResumeWaitForDependencies.
     */
    @Override
    public final void cancel() {
        updateFromState(new JobStep<>(JobAction.ResumeWaitForDependencies, null, -1), JobState.RunningWaitForDependencies);
    }

    /**
     * Something the job waits on changed: a job waiting for an update resumes at once, and one
     * that is not running asks its host to check whether it must start again.
     */
    public final void requestUpdate() {
        boolean running;
        synchronized (LOCK) {
            running = isRunning();
        }
        if (running) {
            updateFromState(new JobStep<>(JobAction.ResumeAsync, null, -1), JobState.RunningAsync);
        } else if (hostContext != null) {
            ((JobHost) hostContext.callbacks).postCheck();
        }
    }

    /**
     * Applies the result on the host's thread if the job is still in the given state then.
     */
    public final void updateFromState(JobStepResult result, JobState fromState) {
        HostContext<JobHostParametersType> context = hostContext;
        if (context != null) {
            post(context, new UpdateJobRunnable(this, result, fromState, context));
        }
    }

    public final void applySchedule(TimedSchedule params) {
        @SuppressWarnings("unchecked")
        JobTimeout timeout = onStart((JobHostParametersType) params);
        logger.trace("Scheduled with " + (timeout == null ? "no" : "a") + " timeout");
    }

    /**
     * Moves the job on from a step result: ends it, arms a timer or runs the next step. Only a
     * next step leaves an action task running, which updates then wait for.
     */
    @SuppressWarnings("unchecked")
    public final void applyResult(HostContext instance, JobStepResult result, boolean checkHost) {
        JobAction action = result.getAction();
        synchronized (LOCK) {
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
        }
        switch (action) {
            case Complete:
            case TimedOut:
                synchronized (LOCK) {
                    state = JobState.Complete;
                    actionTask = null;
                }
                JobHostParametersType params = (JobHostParametersType) instance.params;
                onResult(params, (JobHostPostDataType) result.getData(), action == JobAction.Complete, action == JobAction.TimedOut);
                reset(params);
                logger.trace("Completed after " + secondsSinceStarted() + " seconds");
                if (checkHost) {
                    ((JobHost) instance.callbacks).postCheck();
                }
                break;
            case GoDelay:
                synchronized (LOCK) {
                    state = JobState.RunningDelay;
                    actionTask = null;
                    timerTask = startTimer(instance, new ResumeDelayListener(this), result.getDelay());
                }
                break;
            case GoAsync:
                synchronized (LOCK) {
                    state = JobState.RunningAsync;
                    actionTask = null;
                    timerTask = startTimer(instance, new ResumeAsyncListener(this), result.getDelay());
                }
                break;
            case GoWaitForDependencies:
                synchronized (LOCK) {
                    state = JobState.RunningWaitForDependencies;
                    actionTask = null;
                }
                if (checkHost) {
                    ((JobHost) instance.callbacks).postCheck();
                }
                break;
            default:
                synchronized (LOCK) {
                    state = JobState.Running;
                    actionTask = scheduleAction(instance, action);
                }
                break;
        }
    }

    /**
     * Runs the job's step for the action on its executor; the result is applied when it ends.
     */
    public final DelayedTask scheduleAction(HostContext instance, JobAction action) {
        HandlerExecutor executor = (HandlerExecutor) instance.context;
        StepAction step = new StepAction(this, instance, action);
        ActionHolder holder = new ActionHolder(step);
        step.holder = holder;
        DelayedTask[] task = new DelayedTask[1];
        task[0] = executor.createTimer(executorType, () -> {
            holder.run();
            new StateUpdateCallback(this, holder, instance).onStateUpdated(false, task[0]);
        });
        task[0].delay(0);
        return task[0];
    }

    public final double secondsSinceSdkStart() {
        return (System.currentTimeMillis() - SDK_START_MILLIS) / 1000.0;
    }

    public final double secondsSinceCreated() {
        return (System.currentTimeMillis() - createdMillis) / 1000.0;
    }

    private double secondsSinceStarted() {
        return (System.currentTimeMillis() - startTimeMillis) / 1000.0;
    }

    private DelayedTask startTimer(HostContext instance, Refreshable listener, long delayMillis) {
        DelayedTask task = ((HandlerExecutor) instance.context).createTimer(ExecutorType.Worker, new ActionHolder(listener));
        task.delay(Math.max(0, delayMillis));
        return task;
    }

    private static void post(HostContext context, Runnable runnable) {
        HandlerExecutor executor = (HandlerExecutor) context.context;
        executor.host.handler.post(new PostedTask(executor, runnable));
    }

    /**
     * Runs one step of a job and keeps its result in the holder for the callback after it.
     */
    static final class StepAction implements Refreshable {
        final JobController job;
        final HostContext instance;
        final JobAction action;
        ActionHolder holder;

        StepAction(JobController job, HostContext instance, JobAction action) {
            this.job = job;
            this.instance = instance;
            this.action = action;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void refresh() {
            holder.value = job.execute((TimedSchedule) instance.params, action);
        }
    }
}
