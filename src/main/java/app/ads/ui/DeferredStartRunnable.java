/*
 * Runnable that acts only while the fragment is waiting for an ad, clearing that flag before
 * calling handleAdClick, so a second run does nothing unless the flag is set again.
 */
package app.ads.ui;

public final class DeferredStartRunnable implements Runnable {
    public final AdFragment fragment;

    @Override // java.lang.Runnable
    public final void run() {
        AdFragment adFragment = this.fragment;
        if (adFragment.waitingForAd) {
            adFragment.waitingForAd = false;
            adFragment.handleAdClick();
        }
    }

    public DeferredStartRunnable(AdFragment adFragment) {
        this.fragment = adFragment;
    }
}
