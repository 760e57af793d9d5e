/*
 * Runnable that calls onChanged on each listener in list order, passing every one the same force
 * flag.
 */
package app.job.payload;

import java.util.List;

public final class ListNotifier implements Runnable {
    public final List<Listener> items;
    public final boolean force;

    public ListNotifier(List<Listener> items, boolean force) {
        this.items = items;
        this.force = force;
    }

    @Override
    public void run() {
        // An empty list does nothing.
        for (Listener item : items) {
            item.onChanged(force);
        }
    }
}
