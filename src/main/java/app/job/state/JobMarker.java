/*
 * Empty generic marker interface, parameterised by the job host parameters type.
 */
package app.job.state;

public interface JobMarker<JobHostParametersType> {
}
