/*
 * Starts or restarts a job. If the job is ready, it clears the earlier start time and state,
 * cancels any pending action and timer tasks, and drops a queued update. It then marks the job
 * Running with a fresh start time, applies the host's timed schedule and schedules the Start
 * action. Each phase takes JobController.LOCK separately.
 */
package app.job.state;

import job.host.HostContext;
import job.host.TimedSchedule;
import task.schedule.DelayedTask;

public final class StartJobRunnable implements Runnable {
    public final JobController job;
    public final HostContext instance;

    public StartJobRunnable(JobController job, HostContext instance) {
        this.job = job;
        this.instance = instance;
    }

    @Override
    public final void run() {
        JobController job = this.job;
        HostContext instance = this.instance;

        // A job that is not ready returns here without touching any state.
        if (!job.isReady()) {
            return;
        }

        // Resetting first means a task or queued update left from an earlier run is not carried
        // into the new one.
        synchronized (JobController.LOCK) {
            job.startTimeMillis = 0;
            job.state = JobState.Pending;
            DelayedTask task = job.actionTask;
            if (task != null) {
                task.cancel();
            }
            job.actionTask = null;
            task = job.timerTask;
            if (task != null) {
                task.cancel();
            }
            job.timerTask = null;
            job.queuedUpdate = null;
        }
        synchronized (JobController.LOCK) {
            // job has been Started
            job.startTimeMillis = System.currentTimeMillis();
            job.state = JobState.Running;
        }
        job.logger.trace("Started at " + job.secondsSinceSdkStart() + " seconds since SDK start and " + job.secondsSinceCreated() + " seconds since created");

        // The cast requires params to be a TimedSchedule; any other type throws
        // ClassCastException.
        job.applySchedule((TimedSchedule) instance.params);

        synchronized (JobController.LOCK) {
            // 'start' the job by sending a Start action
            job.actionTask = job.scheduleAction(instance, JobAction.Start);
        }
    }
}
