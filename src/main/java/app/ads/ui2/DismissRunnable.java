/*
 * Closes the held cue fragment each time it runs. Running it again calls close again.
 */
package app.ads.ui2;

public final class DismissRunnable implements Runnable {
    public final CueFragment fragment;

    public DismissRunnable(CueFragment cueFragment) {
        this.fragment = cueFragment;
    }

    @Override
    public final void run() {
        CueFragment cueFragment = this.fragment;
        cueFragment.close();
    }
}
