/*
 * Click handler that asks its row fragment to refresh row state; in the row subclasses this opens
 * a fuller section screen.
 */
package app.post.detail;

import android.view.View;

@SuppressWarnings("UnusedDeclaration")
public final class FragmentOpenClickListener implements View.OnClickListener {

    public final RowFragment fragment;

    public FragmentOpenClickListener(RowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.refreshRowState();
    }
}
