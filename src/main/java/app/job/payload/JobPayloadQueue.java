/*
 * Persistent, IO-executed data job that drains the consent store one session step at a time. On
 * start it registers as a listener on the store and returns a timeout that never expires. Each
 * time a consent is added, it requests another run. Each execute call hands the current session
 * number to the shared step builder and advances that number when the step reports so. The job
 * counts as complete once the store holds no consents, and reset sets numbering back to the first
 * session.
 */
package app.job.payload;

import android.util.Pair;

import task.schedule.ExecutorType;
import app.consent.ConsentListener;
import app.consent.ConsentSource;
import app.consent.ConsentStore;
import tracker.diagnostic.Diagnostics;
import app.instance.events.ConsentChange;
import app.logging.TaggedLogger;
import job.host.TimedSchedule;
import app.job.state.JobAction;
import app.job.state.JobStepResult;
import app.job.state.JobTimeout;
import app.job.state.JobType;
import app.support.SessionSteps;
import app.task.base.Settings;
import tracker.job.DataJob;
import tracker.job.JobContext;
import tracker.job.JobNames;

import java.util.Arrays;

public final class JobPayloadQueue extends DataJob implements ConsentListener {
    public static final String QUEUE_NAME = "JobPayloadQueueSessions";
    public static final TaggedLogger STORE = new TaggedLogger(Diagnostics.getLogger(), "Tracker", QUEUE_NAME);
    /**
     * Session number handed to each step; it starts at 1, execute advances it and reset restores
     * it.
     */
    public int sessionCount = 1;

    public JobPayloadQueue() {
        super(QUEUE_NAME, Arrays.asList(jobNames()), JobType.Persistent, ExecutorType.IO, STORE);
    }

    /**
     * These names, in this order, are passed to the superclass constructor as the job's list of
     * job names.
     */
    private static String[] jobNames() {
        return new String[]{
                JobNames.dependencyClickTrackingWait,
                JobNames.dependencyIdentityLinkTrackingWait,
                "JobPayloadQueueClicks",
                JobNames.payloadQueueBaseGroup
        };
    }

    // Flushes the queue whenever a consent is added
    @Override
    public void onQueueEvent(ConsentSource source, ConsentChange change) {
        // Every change other than an added consent, such as a removal, leaves the job idle.
        if (change != ConsentChange.Add) {
            return;
        }
        requestUpdate();
    }

    @Override
    public JobStepResult execute(TimedSchedule task, JobAction actionSessionStart) {
        JobContext ctx = (JobContext)task;
        // The pair's first flag decides whether the next step uses a new session number, and its
        // second value is the step's result. For example, a true flag after session 1 moves the
        // next call to session 2.
        Pair<Boolean, JobStepResult> result =
            SessionSteps.buildSessionStep(STORE, sessionCount, ctx, ((Settings) ctx.settings).getConsentStore());
        if (result.first) {
            sessionCount++;
        }
        return result.second;
    }

    @Override
    public void onResult(TimedSchedule task, Object result, boolean isBurst, boolean isSingleQueue) {
        // Nothing to do on success
        JobContext ctx = (JobContext)task;
    }

    @Override
    public void reset(TimedSchedule task) {
        JobContext ctx = (JobContext)task;
        sessionCount = 1;
    }

    @Override
    public JobTimeout onStart(TimedSchedule task) {
        // Listen for consent changes; an added consent flushes the queue
        JobContext ctx = (JobContext)task;
        ((ConsentStore) ((Settings) ctx.settings).getConsentStore()).register(this);
        // A timeout that never expires, so the job relies on isComplete rather than a deadline to
        // finish.
        return JobTimeout.forever();
    }

    @Override
    public boolean isComplete(TimedSchedule task) {
        // Complete only while the store count is zero, so a consent added later makes the job
        // incomplete again.
        return ((ConsentStore) ((Settings) ((JobContext) task).settings).getConsentStore()).getCount() == 0;
    }
}
