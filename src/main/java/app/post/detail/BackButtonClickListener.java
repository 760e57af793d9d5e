package app.post.detail;

import android.view.View;

/**
 * Click listener for the back button. The listener will hide the keyboard and perform a
 * back press on the activity.
 */
public final class BackButtonClickListener implements View.OnClickListener {
    public final BaseEpisodeFragment fragment;

    public BackButtonClickListener(final BaseEpisodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.hideKeyboard();

        // The fragment may be detached, in which case there is no activity to go back on.
        if (null != fragment.getActivity()) {
            fragment.getActivity().onBackPressed();
        }
    }
}
