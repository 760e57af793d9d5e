package app.post.detail;

import android.view.View;

import app.download.ui.ViewUtils;

/**
 * Click listener that shows the content options for the current video.
 */
public final class ShowDetailsClickListener implements View.OnClickListener {
    public final VideoDescriptionFragment fragment;

    public ShowDetailsClickListener(final VideoDescriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // requireContext throws if the fragment is not attached.
        ViewUtils.showContentOptions(fragment.requireContext(), fragment.video);
    }
}
