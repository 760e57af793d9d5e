package app.tracking.jobs;

import org.json.JSONObject;

import java.util.Arrays;

import app.consent.ConsentListener;
import app.consent.ConsentSource;
import app.consent.ConsentStore;
import app.instance.events.ConsentChange;
import app.job.state.JobAction;
import app.job.state.JobStep;
import app.job.state.JobStepResult;
import app.job.state.JobTimeout;
import app.job.state.JobType;
import app.logging.TaggedLogger;
import app.task.base.Settings;
import consent.JobContextHolder;
import consent.PayloadFilter;
import task.schedule.ExecutorType;
import tracker.controller.TrackerController;
import tracker.diagnostic.Diagnostics;
import tracker.job.DataJob;
import tracker.job.JobContext;
import tracker.job.JobNames;

/**
 * JobInstall: once the data points are gathered, queues the install payload a single time. While
 * the consent on the device does not allow the payload, the job waits, and a consent handed to
 * the tracker wakes it; the payload queues wait on the install.
 */
public final class InstallJob extends DataJob<Void> implements ConsentListener {
    public static final String JOB_NAME = "JobInstall";
    public static final TaggedLogger tracker = new TaggedLogger(Diagnostics.getLogger(), "Tracker", JOB_NAME);

    public InstallJob() {
        super(JOB_NAME, Arrays.asList(JobNames.asyncDatapointsGatheredGroup), JobType.Persistent, ExecutorType.IO, tracker);
    }

    @Override
    public void onQueueEvent(ConsentSource source, ConsentChange change) {
        if (change == ConsentChange.Add) {
            requestUpdate();
        }
    }

    @Override
    public JobStepResult execute(JobContext context, JobAction action) {
        TrackerController instance = (TrackerController) context.settings;
        String payload = instance.buildPayload("install", new JSONObject());
        if (new PayloadFilter(new JobContextHolder(context)).filterPayload(payload) == null) {
            tracker.trace("Install waits for consent");
            return JobStep.async(context.durationMillis);
        }
        instance.getQueue().add(payload);
        instance.setInstalled();
        return JobStep.complete();
    }

    @Override
    public void onResult(JobContext context, Void data, boolean completed, boolean timedOut) {
        tracker.trace(completed ? "Install queued" : "Install not queued");
    }

    /** A run counts nothing: whether the install went out is kept by the tracker. */
    @Override
    public void reset(JobContext context) {
    }

    @Override
    public JobTimeout onStart(JobContext context) {
        ((ConsentStore) ((Settings) context.settings).getConsentStore()).register(this);
        return JobTimeout.forever();
    }

    @Override
    public boolean isComplete(JobContext context) {
        return ((TrackerController) context.settings).isInstalled();
    }
}
