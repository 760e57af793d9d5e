/*
 * Click handler that calls the row fragment's refreshRowState, the same action as
 * FragmentOpenClickListener.
 */
package app.post.detail;

import android.view.View;

public final class ShareClickListener implements View.OnClickListener {

    public final RowFragment fragment;

    public ShareClickListener(RowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.refreshRowState();
    }
}
