/*
 * Click handler that closes its detail fragment by popping the back stack.
 */
package app.ui.detail;

import android.view.View;

public final class CloseClickListener implements android.view.View.OnClickListener {
    public final DetailFragmentBase fragment;

    public CloseClickListener(DetailFragmentBase detailFragmentBase) {
        this.fragment = detailFragmentBase;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.popBackStack();
    }
}
