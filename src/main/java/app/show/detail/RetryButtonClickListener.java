/*
 * Click handler for the retry button that calls recordWatch on the fragment it was built with.
 */
package app.show.detail;

import android.view.View;

public final class RetryButtonClickListener implements View.OnClickListener {
    public final BaseVideoDetailFragment fragment;

    @Override
    public final void onClick(View view) {
        fragment.recordWatch();
    }

    public RetryButtonClickListener(BaseVideoDetailFragment fragment) {
        this.fragment = fragment;
    }
}
