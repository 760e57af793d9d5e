/*
 * Toggles the activity's elapsed timer: a stopped timer restarts from the current time and a
 * running one stops. Starting and stopping both drop any queued tick, so at most one tick is
 * posted.
 */
package app.ui.actions;

import com.prinorix.ui.CODESMainActivity;

import app.ui.actions.util.timer.ElapsedTimer;

import java8.util.function.Consumer;

import java.util.concurrent.TimeUnit;

public final class TimerToggleAction implements Consumer {

    public static final TimerToggleAction INSTANCE = new TimerToggleAction();

    @Override
    public final void accept(Object value) {
        CODESMainActivity activity = (CODESMainActivity) value;
        ElapsedTimer timer = activity.timer;
        // Without a timer the action does nothing.
        if (timer != null) {
            if (!timer.running) {
                // Removing before posting avoids a second tick chain when one is already queued.
                timer.handler.removeCallbacks(timer.tick);
                // The start time is kept in whole seconds, so the sub-second part of the current
                // time is truncated.
                timer.startSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                timer.handler.post(timer.tick);
                timer.running = true;
            } else {
                // Stopping only removes the queued tick; startSeconds keeps its old value until
                // the next start.
                timer.handler.removeCallbacks(timer.tick);
                timer.running = false;
            }
        }
    }

}
