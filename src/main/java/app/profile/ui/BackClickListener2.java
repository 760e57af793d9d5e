/*
 * Sends a click on to the back handling of the fragment's activity, and does nothing once the
 * fragment has no activity.
 */
package app.profile.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class BackClickListener2 implements View.OnClickListener {
    public final Fragment fragment;

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }

    public BackClickListener2(Fragment fragment) {
        this.fragment = fragment;
    }
}
