package app.task.timer;

import task.schedule.DelayedTask;

/**
 * Told when a task's action has run, or when its time ran out first.
 */
public interface TaskCallback {
    void onStateUpdated(boolean timeout, DelayedTask task);
}
