/*
 * Click handler that forwards a tap to the hosting activity's back handling. The tap does nothing
 * while the preview fragment has no activity.
 */
package app.profile.ui;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private final PreviewPostFragment fragment;

    BackClickListener(PreviewPostFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
