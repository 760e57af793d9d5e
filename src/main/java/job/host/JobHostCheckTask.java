/*
 * Re-runs drainPending and then startEligible on a started host; a host that has not started is
 * left untouched.
 */
package job.host;

public final class JobHostCheckTask implements Runnable {
    public final JobHost host;

    public JobHostCheckTask(JobHost host) {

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

        host.drainPending();
        host.startEligible();
    }
}
