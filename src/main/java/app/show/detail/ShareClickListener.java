/*
 * Click handler that shares the fragment's current video. requireContext throws
 * IllegalStateException if the fragment is not attached when the click arrives.
 */
package app.show.detail;

import android.view.View;

import app.download.ui.ViewUtils;

public final class ShareClickListener implements View.OnClickListener {
    public final BaseVideoDetailFragment fragment;

    @Override
    public final void onClick(View view) {
        BaseVideoDetailFragment fragment = this.fragment;
        ViewUtils.shareVideo(fragment.requireContext(), fragment.video);
    }

    public ShareClickListener(BaseVideoDetailFragment baseVideoDetailFragment) {
        this.fragment = baseVideoDetailFragment;
    }
}
