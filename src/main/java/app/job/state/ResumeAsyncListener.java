/*
 * Refresh hook that, while the job is running, feeds it a ResumeAsyncTimeOut step with
 * RunningAsync as the expected from state.
 */
package app.job.state;

import task.action.Refreshable;

public final class ResumeAsyncListener implements Refreshable {
    public final JobController job;

    public ResumeAsyncListener(JobController job) {
        this.job = job;
    }

    @Override
    public void refresh() {
        JobController job = this.job;
        if (job.isRunning()) {
            job.updateFromState(new JobStep<>(JobAction.ResumeAsyncTimeOut, null, -1), JobState.RunningAsync);
        }
    }
}
