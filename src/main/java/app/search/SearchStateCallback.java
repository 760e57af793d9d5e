/*
 * Collects row outcomes for a search fragment. The pending flag latches true at the first row that
 * reports results, and once it is true each report shows the empty state. While the flag stays
 * false, each report cancels any earlier timer and starts a new two-second countdown to a
 * RefreshTask.
 */
package app.search;

import java.util.Timer;

public final class SearchStateCallback implements SearchFragment.ResultsListener {
    public final SearchFragment fragment;

    @Override
    public final void onStateChanged(boolean found) {
        SearchFragment fragment = this.fragment;
        if (!fragment.searchPending) {
            fragment.searchPending = found;
        }
        if (fragment.refreshTimer != null) {
            fragment.refreshTimer.cancel();
            fragment.refreshTimer = null;
        }
        if (!fragment.searchPending) {
            fragment.refreshTimer = new Timer();
            fragment.refreshTimer.schedule(new RefreshTask(fragment), 2000L);
        } else {
            fragment.showEmptyState();
        }
    }

    public SearchStateCallback(SearchFragment fragment) {
        this.fragment = fragment;
    }
}
