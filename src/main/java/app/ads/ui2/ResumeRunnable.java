/*
 * When run, launches the upsell if the fragment is still awaiting a reward ad, clearing the flag
 * first so that a repeated run does nothing.
 */
package app.ads.ui2;

public final class ResumeRunnable implements Runnable {
    public final BaseAdFragment owner;

    @Override
    public final void run() {
        if (owner.awaitingRewardAd) {
            owner.awaitingRewardAd = false;
            owner.launchUpsell();
        }
    }

    public ResumeRunnable(BaseAdFragment fragment) {
        owner = fragment;
    }
}
