/*
 * Runnable that calls startVideo on the held fragment each time it runs, so a video start can be
 * handed to anything that takes a Runnable.
 */
package app.ads.ui;

public final class RefreshRunnable implements Runnable {
    public final AdFragment fragment;

    @Override // java.lang.Runnable
    public final void run() {
        AdFragment adFragment = this.fragment;
        int i = AdFragment.MARKER;
        adFragment.startVideo();
    }

    public RefreshRunnable(AdFragment adFragment) {
        this.fragment = adFragment;
    }
}
