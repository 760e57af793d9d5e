/*
 * Drains the settings' queue through PayloadDispatcher while counting dispatch attempts. onStart
 * registers the job as a queue listener and returns a timeout that does not expire, and each later
 * Add event calls requestUpdate. execute dispatches with the current count and raises it when the
 * dispatcher's first flag is true, while reset puts it back to 1. The job counts as complete only
 * when the queue is empty.
 */
package app.tracking.jobs;

import android.util.Pair;

import java.util.Arrays;

import app.job.core.JobState;
import app.job.state.JobAction;
import app.job.state.JobStepResult;
import app.job.state.JobTimeout;
import app.job.state.JobType;
import app.logging.TaggedLogger;
import tracker.payload.PayloadDispatcher;
import app.queue.QueueOperation;
import task.schedule.ExecutorType;
import consent.ObservableQueue;
import job.host.TimedSchedule;
import consent.QueueListener;
import tracker.diagnostic.Diagnostics;
import tracker.job.DataJob;
import tracker.job.JobContext;
import tracker.job.JobNames;

public final class PayloadQueueClicksJob extends DataJob implements QueueListener {
    public static final String JOB_NAME = "JobPayloadQueueClicks";
    public static final TaggedLogger tracker = new TaggedLogger(Diagnostics.getLogger(), "Tracker", JOB_NAME);
    /**
     * Starts at 1 and reset restores 1, so the first dispatch after a reset always sees 1.
     */
    public int attempts = 1;

    public PayloadQueueClicksJob() {
        super(JOB_NAME, Arrays.asList(JobNames.processStandardDeeplinkJob, JobNames.payloadQueueBaseGroup), JobType.Persistent, ExecutorType.IO, tracker);
    }

    @Override // consent.QueueListener
    public void onStateChanged(ObservableQueue event, QueueOperation operation) {
        // Only Add operations request an update; removals or any other operation are ignored.
        if (operation != QueueOperation.Add) {
            return;
        }
        requestUpdate();
    }

    @Override // tracker.job.DataJob
    public JobStepResult execute(TimedSchedule state, JobAction action) {
        JobContext jobContext = (JobContext) state;
        Pair<Boolean, JobStepResult> result = PayloadDispatcher.dispatch(tracker, attempts, jobContext, jobContext.settings.getQueue());
        // Example: with attempts 1, a dispatch returning (true, r) raises attempts to 2 for the
        // next call and returns r, while (false, r) leaves it at 1.
        if (result.first.booleanValue()) {
            attempts++;
        }
        return result.second;
    }

    @Override // tracker.job.DataJob
    public void onResult(TimedSchedule jobState, Object result, boolean didDependencyComplete, boolean hasDependencyTimedOut) {
        JobContext context = (JobContext) jobState;
    }

    @Override // tracker.job.DataJob
    public void reset(TimedSchedule state) {
        JobContext context = (JobContext) state;
        attempts = 1;
    }

    @Override // tracker.job.DataJob
    public JobTimeout onStart(TimedSchedule jobState) {
        ((JobContext) jobState).settings.getQueue().addListener(this);
        return JobTimeout.forever();
    }

    @Override // tracker.job.DataJob
    public boolean isComplete(TimedSchedule jobState) {
        // A size of 0 marks completion; any remaining item keeps the job incomplete.
        return ((JobContext) jobState).settings.getQueue().size() == 0;
    }
}
