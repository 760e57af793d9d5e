package job.host;

import app.job.state.JobMarker;
import task.executor.ExecutorHost;

/**
 * Provides the resources and callbacks needed to run jobs in a host.
 *
 * @param <JobHostParametersType> the job host execution parameters type
 */
public final class HostContext<JobHostParametersType> {
    /**
     * Despite the name this is the executor, and the host posts all of its work through it.
     */
    public final ExecutorHost context;
    /**
     * The owning JobHost, which jobs get back through the context.
     */
    public final JobMarker<JobHostParametersType> callbacks;
    public final JobHostParametersType params;

    public HostContext(
            ExecutorHost context, JobHostParametersType params, JobMarker<JobHostParametersType> callbacks) {
        this.context = context;
        this.params = params;
        this.callbacks = callbacks;
    }
}
