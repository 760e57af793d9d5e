/*
 * Decides, for an active instant app, whether to proceed now, stop, or wait for a pending task or
 * an identity timeout, and sends a ready signal to the storage host when done. checkState picks
 * one of the three outcomes on each call, buildResult always proceeds, and onUpdated sends
 * InstantAppDeeplinkReady. Each method casts the incoming state to JobContext and reads its
 * appState and settings.
 */
package app.tracking.jobs;

import app.job.core.JobState;
import app.logging.TaggedLogger;
import app.task.base.TaskState;
import app.tracking.ids.DrawerHost;
import app.tracking.ids.HostSignal;
import app.util.time.Durations;
import job.config.DelayResult;
import job.config.RunDecision;
import tracker.diagnostic.Diagnostics;
import tracker.job.BaseJob;
import tracker.job.JobContext;
import tracker.job.JobNames;

public final class InstantAppDeeplinkJob extends BaseJob {
    public static final String JOB_NAME = JobNames.dependencyInstantAppDeeplinkProcessed;
    public static final TaggedLogger tracker = new TaggedLogger(Diagnostics.getLogger(), "Tracker", JOB_NAME);

    public InstantAppDeeplinkJob() {
        super(JOB_NAME, tracker);
    }

    @Override // tracker.job.BaseJob
    public RunDecision buildResult(JobState state) {
        JobContext context = (JobContext) state;
        return RunDecision.proceed();
    }

    @Override // tracker.job.BaseJob
    public void onUpdated(JobState jobState, boolean done) {
        JobContext context = (JobContext) jobState;
        // The signal goes out only when the update is done and the app is still both active and an
        // instant app; storage must be a DrawerHost or the cast throws ClassCastException.
        if (done && context.appState.isActive() && context.appState.instantApp) {
            ((DrawerHost) context.storage).send(HostSignal.InstantAppDeeplinkReady);
        }
    }

    @Override // tracker.job.BaseJob
    public DelayResult checkState(JobState state) {
        JobContext jobContext = (JobContext) state;
        DelayResult result;
        // Apps that are not active or not instant are never gated and proceed before the config is
        // even read.
        if (!jobContext.appState.isActive() || !jobContext.appState.instantApp) {
            result = DelayResult.proceed();
        } else if (!jobContext.settings.getConfig().isEnabled()) {
            result = DelayResult.stop();
        } else {
            TaskState tracker2 = jobContext.settings.getTaskState();
            boolean isPending = false;
            // pendingTask is read while holding the TaskState monitor, matching any writer that
            // locks the same object.
            synchronized (tracker2) {
                isPending = tracker2.pendingTask != null;
            }
            // A task that is already pending leaves nothing to wait for, so the job proceeds.
            if (isPending) {
                result = DelayResult.proceed();
            } else {
                // Wait until the app start time plus the configured identity timeout has passed
                long maxWaitMs = Durations.parseMillis(jobContext.settings.getConfig().getTimers().identity.id);
                // Example: startMillis 10000 and an identity timeout of 5000 ms give waitTime
                // 15000; at 12000 the result is a 3000 ms delay, and after 15000 it proceeds.
                long waitTime = jobContext.appState.startMillis + maxWaitMs;
                // The clock is read twice, and exactly at waitTime the comparison fails, so
                // delay(0) is returned.
                result = System.currentTimeMillis() > waitTime ?
                    DelayResult.proceed() : DelayResult.delay(waitTime - System.currentTimeMillis());
            }
        }
        return result;
    }
}
