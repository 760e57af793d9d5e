/*
 * Re-evaluates the owning form's submit-button state each time the clicked view is tapped.
 */
package app.form;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final AbstractFormFragment fragment;

    public ActionClickListener(AbstractFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.updateSubmitState();
    }
}
