/*
 * Immutable bundle that pairs a job controller and its host context with the action to perform on
 * that job.
 */
package app.job.state;

import job.host.HostContext;

public final class JobActionRequest {

    public final JobController job;

    public final HostContext instance;

    public final JobAction action;

    public JobActionRequest(JobController job, HostContext instance, JobAction action) {
        this.job = job;
        this.instance = instance;
        this.action = action;
    }
}
