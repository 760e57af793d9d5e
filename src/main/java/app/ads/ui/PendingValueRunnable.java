/*
 * Runnable that, through the fragment of the held PlaybackTask, calls onAdFinished on that
 * fragment's listener when one is present and otherwise does nothing.
 */
package app.ads.ui;

import java8.util.Optional;

public final class PendingValueRunnable implements Runnable {
    public final AdFragment.PlaybackTask task;

    @Override // java.lang.Runnable
    public final void run() {
        Optional listener = this.task.fragment.listener;
        PlaybackShowConsumer consumer = PlaybackShowConsumer.INSTANCE;
        Object value = listener.orElse(null);
        if (value != null) {
            consumer.accept(value);
        }
    }

    public PendingValueRunnable(AdFragment.PlaybackTask task) {
        this.task = task;
    }
}
