package task.schedule;

import android.os.Handler;

/**
 * Runs an action on a handler's thread once a delay has passed, unless it is cancelled first, and
 * tells whether the action has started.
 */
public class DelayedTask {

    public final Handler handler;
    public final Runnable action;
    private volatile boolean started;
    private final Runnable run = this::start;

    public DelayedTask(Handler handler, Runnable action) {
        this.handler = handler;
        this.action = action;
    }

    /**
     * Runs the action after the given milliseconds.
     */
    public void delay(long millis) {
        handler.postDelayed(run, millis);
    }

    /**
     * Drops the pending run, if any; an action that started runs to its end.
     */
    public void cancel() {
        handler.removeCallbacks(run);
    }

    public boolean isStarted() {
        return started;
    }

    private void start() {
        started = true;
        action.run();
    }
}
