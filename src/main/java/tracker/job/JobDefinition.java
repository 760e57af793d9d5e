/*
 * Binds the generic state-machine job type to JobContext.
 */
package tracker.job;

public interface JobDefinition extends app.job.state.Job<JobContext> { }
