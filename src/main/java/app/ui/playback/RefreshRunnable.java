/*
 * Runnable that asks the portrait header fragment to reload, so anything that runs a Runnable can
 * trigger it.
 */
package app.ui.playback;

public final class RefreshRunnable implements Runnable {
    public final PortraitVideoHeaderFragment fragment;

    public RefreshRunnable(PortraitVideoHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.reload();
    }
}
