/*
 * Click handler that asks the share page fragment to pop its back stack, without looking at the
 * tapped view.
 */
package app.profile.ui;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private final SharePageFragment fragment;

    CloseClickListener(final SharePageFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onClick(final View v) {
        fragment.popBackStack();
    }
}
