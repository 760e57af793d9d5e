/*
 * Refreshable that asks the wrapped host to post a readiness check; the JobMarker passed in must
 * be a JobHost.
 */
package job.config;

import app.job.state.JobMarker;
import task.action.Refreshable;
import job.host.JobHost;

public  final class JobHostRefresher implements Refreshable {

    public final JobMarker jobHost;

    public JobHostRefresher(JobMarker host) {
        this.jobHost = host;
    }

    @Override
    public final void refresh() {
        ((JobHost) this.jobHost).postCheck();
    }
}
