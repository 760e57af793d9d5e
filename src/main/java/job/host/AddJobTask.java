/*
 * Adds a job, replacing any with the same id, under the host lock; on a started host it gives the
 * job the host context, then re-runs drainPending and startEligible.
 */
package job.host;

import job.config.JobTask;

public final class AddJobTask implements Runnable {
    public final JobHost host;
    public final JobTask job;

    public AddJobTask(JobHost host, JobTask job) {
        this.host = host;
        this.job = job;
    }

    @Override
    public final void run() {
        JobHost host  = this.host;
        JobTask job = this.job;

        synchronized(host.lock) {
            host.removeById(job.getId());
            host.jobs.add(job);
            if(!host.started) {
                return;
            }

            job.onHostStart(host.hostContext);
        }

        host.drainPending();
        host.startEligible();
    }
}
