/*
 * Runs once the host has started. Under the host lock it passes the host context to onHostStart on
 * every job, then every one-time job, then every work item. It then resolves readiness and starts
 * eligible items.
 */
package job.host;

import java.util.Iterator;

public final class JobHostStartTask implements Runnable {

    public final JobHost host;

    public JobHostStartTask(JobHost host) {
        this.host = host;
    }

    @Override
    public final void run() {
        JobHost host  = this.host;
            synchronized(this.host.lock) {
                if(!host.started) {
                    return;
                }
            }

        // Holding the lock for all three loops keeps scheduleJob and scheduleItem from changing
        // the lists during iteration.
        synchronized(host.lock) {
            HostContext context  = host.hostContext;
            for(Iterator jobIterator = host.jobs.iterator(); jobIterator.hasNext();) {
                Job searchJob = (Job) jobIterator.next();
                searchJob.onHostStart(context);
            }

            for(Iterator oneTimeIterator = host.oneTimeJobs.iterator(); oneTimeIterator.hasNext();) {
                Job timedJob = (Job) oneTimeIterator.next();
                timedJob.onHostStart(context);
            }

            for(Iterator itemIterator = host.workItems.iterator(); itemIterator.hasNext();) {
                Job workItem = (Job) itemIterator.next();
                workItem.onHostStart(context);
            }
        }

        // Called outside the lock block; each of these takes the lock itself.
        host.drainPending();
        host.startEligible();
    }

}
