/*
 * Close-button handler for a message dialog: it reports an impression on the dialog's ad fragment
 * when the cues branch created one, then dismisses the dialog.
 */
package app.message.dialog;

import android.view.View;

import app.ads.ui.AdFragment;

public final class DismissClickListener implements View.OnClickListener {
    @java.lang.Override
    public final void onClick(View view) {
        final MessageDialogFragment dialog = this.dialog;
        final AdFragment adFragment = dialog.adFragment;

        if (adFragment != null) {
            adFragment.sendImpression();
        }

        // Allowing state loss lets the dismiss go through even after the host activity has saved
        // its state.
        dialog.dismissAllowingStateLoss();
    }

    public final MessageDialogFragment dialog;

    public DismissClickListener(final MessageDialogFragment dialog) {
        this.dialog = dialog;
    }
}
