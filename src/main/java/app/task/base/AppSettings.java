package app.task.base;

import consent.ObservableQueue;

/**
 * The tracker instance as its jobs see it: the payload queue and the task state.
 */
public interface AppSettings {

    ObservableQueue getQueue();

    TaskState getTaskState();

    /**
     * The tracker's settings: whether it is enabled and its timers.
     */
    TrackerConfig getConfig();
}
