/*
 * Applies a step result to a job only when the job is in an expected from state. Under
 * JobController.LOCK it queues the update if an action task has started, and drops it on a state
 * mismatch. Otherwise it sets the state to Running and applies the result outside the lock.
 */
package app.job.state;

import android.util.Pair;

import job.host.HostContext;
import task.schedule.DelayedTask;

public final class UpdateJobRunnable implements Runnable {
    public final JobController job;
    public final JobStepResult result;
    public final JobState state;
    public final HostContext instance;

    public UpdateJobRunnable(JobController job, JobStepResult result, JobState state, HostContext instance) {
        this.job = job;
        this.result = result;
        this.state = state;
        this.instance = instance;
    }

    @Override
    public final void run() {
        JobController job = this.job;
        JobStepResult result = this.result;
        JobState state = this.state;

        HostContext instance = this.instance;

        synchronized (JobController.LOCK) {
            DelayedTask task = job.actionTask;
            if (task != null && task.isStarted()) {
                // an action task is in progress: queue the update to be applied later
                job.queuedUpdate = new Pair<>(result, state);
                return;
            } else if (job.state != state) {
                // can only modify state when we're in the expected from state
                job.logger.trace("updateJobFromState failed, job not in the matching from state. current state = " + job.state + " from state = " + state);
                return;
            }
            // Switching to Running means a duplicate update is rejected, for example a second
            // ResumeDelay that expects RunningDelay.
            job.state = JobState.Running;
        }

        job.applyResult(instance, result, true);
    }
}
