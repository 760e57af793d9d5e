/*
 * Deferred task that rebuilds showcase playback around whichever item the fragment centres at the
 * moment the task runs, not when it was posted.
 */
package app.columns;

public final class InitPlaybackRunnable implements Runnable {
    public final ShowcaseVideoFragment fragment;

    public InitPlaybackRunnable(ShowcaseVideoFragment showcaseVideoFragment) {
        this.fragment = showcaseVideoFragment;
    }

    @Override
    public final void run() {
        ShowcaseVideoFragment showcaseVideoFragment = this.fragment;
        showcaseVideoFragment.initPlaybackAt(showcaseVideoFragment.getCurrentPosition());
    }
}
