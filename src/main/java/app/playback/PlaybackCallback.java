/*
 * Success callback that forwards the finished flag to AdRequestManager together with the packages
 * and result listener captured at construction.
 */
package app.playback;

import java.util.List;

public final class PlaybackCallback implements AdRequestManager.SuccessCallback {

    public final AdRequestManager presenter;
    public final List<String> packages;
    public final AdRequestManager.ResultListener listener;

    public PlaybackCallback(AdRequestManager presenter, List<String> packages, AdRequestManager.ResultListener listener) {
        this.presenter = presenter;
        this.packages = packages;
        this.listener = listener;
    }

    @Override
    public void onFinished(boolean complete) {
        // The complete flag from the request is passed through unchanged, so the presenter decides
        // what success or partial completion means for these packages.
        presenter.onPackagesLoaded(packages, listener, complete);
    }
}
