/*
 * Empty generic marker interface; JobHost implements it with its parameter type.
 */
package job.host;

public interface JobHostParams<JobHostParametersType> {
}
