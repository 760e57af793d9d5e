package task.action;

/**
 * Runs an action when its timer fires, and holds the value the action last produced for the
 * callback that follows it.
 */
public class ActionHolder implements Runnable {

    public final Refreshable action;
    public volatile Object value;

    public ActionHolder(Refreshable action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.refresh();
    }
}
