/*
 * Runs a persistent IO job that, on each step, hands the settings queue and a counter to
 * PayloadDispatcher and returns the dispatcher's step result. onStart subscribes the job to that
 * queue, so later additions call requestUpdate to wake it. pendingCount starts at 1, rises by one
 * whenever a dispatch reports true, and returns to 1 on reset.
 */
package app.jobs.payload;

import android.util.Pair;

import task.schedule.ExecutorType;
import app.job.state.JobAction;
import app.job.state.JobStepResult;
import app.job.state.JobTimeout;
import app.job.state.JobType;
import app.logging.TaggedLogger;
import app.queue.QueueOperation;
import app.task.base.PayloadTask;
import consent.ObservableQueue;
import consent.QueueListener;
import job.host.TimedSchedule;
import tracker.diagnostic.Diagnostics;
import tracker.job.DataJob;
import tracker.job.JobContext;
import tracker.job.JobNames;
import tracker.payload.PayloadDispatcher;

import java.util.Arrays;
import java.util.Objects;

/**
 * Sends the queued event payloads. The job listens to its queue and wakes up again
 * whenever a payload is added; it is complete once the queue is empty.
 */

public final class PayloadQueueEvents extends DataJob implements QueueListener
{
    /**
     * Using QUEUE_NAME before its declaration works because it is a compile-time String constant,
     * which Java inlines.
     */
    public static final TaggedLogger tracker = new TaggedLogger(Objects.requireNonNull(Diagnostics.getLogger()), "Tracker", PayloadQueueEvents.QUEUE_NAME);
    public static final String QUEUE_NAME = "JobPayloadQueueEvents";

    public int  pendingCount;

    public PayloadQueueEvents()
    {
        // The job depends on four names: three JobNames constants and the literal
        // "JobPayloadQueueClicks".
        super(QUEUE_NAME, Arrays.asList(
            JobNames.dependencyClickTrackingWait, JobNames.dependencyIdentityLinkTrackingWait, "JobPayloadQueueClicks", JobNames.payloadQueueBaseGroup),
            JobType.Persistent, ExecutorType.IO, tracker);
        this.pendingCount = 1;
    }

    @Override
    public void onStateChanged(ObservableQueue queue, QueueOperation operation)
    {
        // Removals and other operations are ignored; only an Add wakes the job.
        if (operation != QueueOperation.Add)
            return;
        requestUpdate();
    }

    @Override
    public JobStepResult execute(final TimedSchedule timer, final JobAction action)
    {
        // The cast requires the scheduler to pass a JobContext; any other TimedSchedule throws
        // ClassCastException.
        JobContext context = (JobContext)timer;
        Pair<Boolean, JobStepResult> pairB = PayloadDispatcher.dispatch(tracker, this.pendingCount, context, context.settings.getQueue());
        // For example, a count of 1 becomes 2 for the next step when the dispatch reports true.
        if (pairB.first)
            this.pendingCount++;
        return pairB.second;
    }

    @Override
    public void onResult(TimedSchedule timer, Object result, final boolean didDependencyComplete, final boolean hasDependencyTimedOut)
    {
        JobContext context = (JobContext)timer;
    }

    @Override
    public void reset(TimedSchedule timer)
    {
        this.pendingCount = 1;
    }

    @Override
    public JobTimeout onStart(final TimedSchedule timer)
    {
        JobContext context = (JobContext)timer;
        ObservableQueue queue = context.settings.getQueue();
        queue.addListener(this);

        // The forever timeout leaves the job's end to isComplete.
        return JobTimeout.forever();
    }

    @Override
    public boolean isComplete(final TimedSchedule timer)
    {
        JobContext context = (JobContext)timer;
        ObservableQueue queue = context.settings.getQueue();
        return queue.size() == 0;
    }
}
