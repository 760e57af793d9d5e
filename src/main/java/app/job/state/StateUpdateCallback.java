/*
 * Callback run when a scheduled action task reports a state update. For a running job it applies
 * the result left in the ActionHolder. It then replays any update that UpdateJobRunnable queued
 * while that action task was in progress. The timeout flag and the task argument are not used.
 */
package app.job.state;

import android.util.Pair;

import job.host.HostContext;
import app.logging.TaggedLogger;
import task.action.ActionHolder;
import task.schedule.DelayedTask;
import app.task.timer.TaskCallback;

public final class StateUpdateCallback implements TaskCallback {
    public final JobController job;
    public final ActionHolder holder;
    public final HostContext instance;

    public StateUpdateCallback(JobController job, ActionHolder holder, HostContext instance) {
        this.job = job;
        this.holder = holder;
        this.instance = instance;
    }

    @Override
    public final void onStateUpdated(boolean timeout, DelayedTask task) {
        JobController job = this.job;
        ActionHolder holder = this.holder;
        HostContext instance = this.instance;

        if (job.isRunning()) {
            JobStepResult result = (JobStepResult) holder.value;
            // With no result, nothing is applied and any queued update is left in place.
            if (result != null) {
                // take action
                job.applyResult(instance, result, true);
                // The queued pair is read and cleared under the lock, so a concurrent
                // UpdateJobRunnable cannot overwrite it halfway through.
                synchronized (JobController.LOCK) {
                    if (job.queuedUpdate != null) {
                        TaggedLogger logger = job.logger;
                        logger.logger.log(2, logger.tag, logger.prefix, "Updating state from update queued during doAction");
                        Pair pair = job.queuedUpdate;
                        job.updateFromState((JobStepResult) pair.first, (JobState) pair.second);
                        // Cleared after the replay so that the same update is not applied twice.
                        job.queuedUpdate = null;
                    }
                }
            }
        }
    }
}
