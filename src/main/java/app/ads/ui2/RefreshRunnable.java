/*
 * When run, calls activateOrRun on the owner held by the given animation listener.
 */
package app.ads.ui2;

public class RefreshRunnable implements Runnable {
    private final BannerAnimationListener fragment;

    public RefreshRunnable(BannerAnimationListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.owner.activateOrRun();
    }
}
