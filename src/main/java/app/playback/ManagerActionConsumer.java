/*
 * Passes each value it receives to the stored manager's notifyListener; the value must be a
 * PlaybackSessionListener or the cast fails.
 */
package app.playback;

import java8.util.function.Consumer;

public final class ManagerActionConsumer implements Consumer {

    public final AdRequestManager manager;

    public ManagerActionConsumer(AdRequestManager manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(final Object value) {
        manager.notifyListener((AdRequestManager.PlaybackSessionListener) value);
    }
}
