package app.support;

import android.util.Pair;

import app.consent.ConsentStore;
import app.job.state.JobStep;
import app.job.state.JobStepResult;
import app.logging.TaggedLogger;
import consent.ConsentProvider;
import sdk.analytics.core.reporting.model.Report;
import tracker.job.JobContext;

/**
 * One step of the sessions queue: the oldest saved consent is turned into a session report, queued
 * as a payload when its consent still allows it, and leaves the store. The pair tells whether a
 * report was queued, and the job's next step.
 */
public final class SessionSteps {

    private SessionSteps() {
    }

    public static Pair<Boolean, JobStepResult> buildSessionStep(TaggedLogger logger, int sessionCount, JobContext context, Object consentStore) {
        ConsentStore store = (ConsentStore) consentStore;
        ConsentProvider provider = store.peek();
        if (provider == null) {
            return new Pair<>(false, JobStep.complete());
        }
        boolean queued = false;
        if (provider.needsConsent(context.appState.context, context.storage)) {
            Report report = provider.createReport(context.appState.context, sessionCount,
                    new long[]{System.currentTimeMillis() - context.appState.startMillis});
            context.settings.getQueue().add(report.toPayload());
            logger.trace("Queued session report " + sessionCount);
            queued = true;
        } else {
            logger.trace("Session report not allowed by consent");
        }
        store.remove(provider);
        return new Pair<>(queued, store.getCount() == 0 ? JobStep.complete() : JobStep.delay(0));
    }
}
