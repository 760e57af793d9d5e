/*
 * Click handler that calls recordWatch on its fragment, the same action as
 * RetryButtonClickListener.
 */
package app.show.detail;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {

    public final BaseVideoDetailFragment fragment;

    @Override
    public final void onClick(View view) {
        fragment.recordWatch();
    }

    public RetryClickListener(BaseVideoDetailFragment fragment) {
        this.fragment = fragment;
    }
}
