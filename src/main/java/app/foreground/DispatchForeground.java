/*
 * Runnable that, when run, calls onForegroundChanged with the captured flag on each entry of the
 * captured list, in list order; every entry must be a ForegroundListener.
 */
package app.foreground;

import java.util.List;

public final class DispatchForeground implements Runnable {
    public final List listeners;
    public final boolean foreground;

    public DispatchForeground(List listeners, boolean foreground) {
        this.listeners = listeners;
        this.foreground = foreground;
    }

    @Override
    public final void run() {
        List listeners = this.listeners;
        boolean foreground = this.foreground;
        for (Object listener : listeners) {
            ((ForegroundListener) listener).onForegroundChanged(foreground);
        }
    }
}
