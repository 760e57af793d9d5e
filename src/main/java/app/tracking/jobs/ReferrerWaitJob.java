/*
 * Decides whether a click-tracking wait may end. It proceeds once device ids are complete, stops
 * while the queue holds items, and otherwise delays until the queue timeout plus a configured
 * window has passed. buildResult always proceeds.
 */
package app.tracking.jobs;

import app.job.core.JobState;
import app.logging.TaggedLogger;
import job.config.DelayResult;
import job.config.RunDecision;
import tracker.diagnostic.Diagnostics;
import tracker.job.BaseJob;
import tracker.job.JobContext;
import tracker.job.JobNames;

public final class ReferrerWaitJob extends BaseJob {
    public static final String JOB_NAME = JobNames.dependencyClickTrackingWait;
    public static final TaggedLogger tracker = new TaggedLogger(Diagnostics.getLogger(), "Tracker", JOB_NAME);

    public ReferrerWaitJob() {
        super(JOB_NAME, tracker);
    }

    @Override
    public RunDecision buildResult(JobState state) {
        JobContext context = (JobContext) state;
        return RunDecision.proceed();
    }

    @Override 
    public DelayResult checkState(JobState state) {
        JobContext jobContext = (JobContext) state;
        DelayResult result;
        if (jobContext.deviceIds.isComplete()) {
            result = DelayResult.proceed();
        } else if (jobContext.settings.getQueue().size() > 0) {
            result = DelayResult.stop();
        } else {
            // Wait until the queue timeout plus the configured window has passed
            long timeoutMillis = jobContext.settings.getQueue().getTimeoutMillis();
            // getTimeoutMillis is treated as an absolute time; example: 100000 plus a 2000 ms
            // window gives 102000, so at 101500 the result is a 500 ms delay.
            long delayMillis = timeoutMillis + jobContext.settings.getConfig().getTimers().window.getMillis();
            // At exactly the target time the comparison fails and delay(0) is returned.
            result = System.currentTimeMillis() > delayMillis ? DelayResult.proceed() : DelayResult.delay(delayMillis - System.currentTimeMillis());
        }
        return result;
    }
}
