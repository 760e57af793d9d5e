/*
 * Click listener that reports a chosen LabeledValue to a ResultListener and then dismisses the
 * dialog it belongs to.
 */
package app.media;

import android.app.Dialog;
import android.view.View;

public final class SelectionClickListener implements View.OnClickListener {
    public final ResultListener presenter;
    public final LabeledValue selection;
    public final Dialog dialog;

    public SelectionClickListener(ResultListener presenter, LabeledValue selection, Dialog dialog) {
        this.presenter = presenter;
        this.selection = selection;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ResultListener presenter = this.presenter;
        LabeledValue selection = this.selection;
        Dialog dialog = this.dialog;
        // The result is delivered before the dismiss, so the listener runs while the dialog is
        // still showing.
        presenter.onResult(selection);
        dialog.dismiss();
    }
}
