/*
 * Runnable that hides the given search fragment's empty view; since it changes a view, it must run
 * on the UI thread.
 */
package app.search;

import android.view.View;

public final class HideProgressRunnable implements Runnable {
    public final SearchFragment fragment;

    public HideProgressRunnable(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final void run() {
        this.fragment.emptyView.setVisibility(View.GONE);
    }
}
