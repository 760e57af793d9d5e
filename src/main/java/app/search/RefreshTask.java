/*
 * Timer task that runs ShowProgressRunnable for the search fragment on its activity's UI thread,
 * since a Timer runs its tasks on a thread of its own.
 */
package app.search;

import java.util.TimerTask;

public class RefreshTask extends TimerTask {
    private final SearchFragment fragment;

    public RefreshTask(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.emptyView != null && fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ShowProgressRunnable(fragment));
        }
    }

}
