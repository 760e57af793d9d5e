package app.columns;

/**
 * Starts the showcase players again when none are running, for instance after they were
 * destroyed while another screen played.
 */
public final class RefreshRunnable implements Runnable {
    public final ShowcaseVideoFragment fragment;

    public RefreshRunnable(ShowcaseVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.initPlaybackIfEmpty();
    }
}
