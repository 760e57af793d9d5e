/*
 * Adds a work item through the host's handler after the host has started, calling its onHostStart
 * under the host lock, then refreshes readiness and starts what is eligible.
 */
package job.host;

import app.job.state.WorkItem;

public final class AddItemTask implements Runnable {
    public final JobHost host;
    public final WorkItem item;

    public AddItemTask(JobHost host, WorkItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public final void run() {
        JobHost host  = this.host;
        WorkItem item = this.item;

        synchronized(host.lock) {
            host.addItem(item);
            if(!host.started) {
                // An unstarted host only stores the item.
                return;
            }
            item.onHostStart(host.hostContext);
        }
        host.drainPending();
        host.startEligible();
    }
}
