package app.job.core;

/**
 * The shared state that a host hands to its dependency jobs when they check whether they are done.
 */
public interface JobState {
}
