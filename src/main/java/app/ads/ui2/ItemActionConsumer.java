package app.ads.ui2;

import app.playback.control.CueControls;

import j.a.j0.d;

/**
 * Refreshes the given CueControls; other types throw.
 */
public final class ItemActionConsumer implements d {
    public static final ItemActionConsumer INSTANCE = new ItemActionConsumer();

    @Override
    public final void accept(Object obj) {
        ((CueControls) obj).refresh();
    }
}
