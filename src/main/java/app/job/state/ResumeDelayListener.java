package app.job.state;

import task.action.Refreshable;

/**
 * Timer callback that moves a running job out of RunningDelay by feeding it a ResumeDelay step
 * with no data.
 */
public final class ResumeDelayListener implements Refreshable {
    public final JobController job;

    public ResumeDelayListener(JobController job) {
        this.job = job;
    }

    @Override
    public void refresh() {
        // the delay has elapsed: resume the job if it is still running
        JobController job = this.job;
        if (job.isRunning()) {
            job.updateFromState(new JobStep<>(JobAction.ResumeDelay, null, -1), JobState.RunningDelay);
        }
    }
}
