/*
 * Handles the dialog's link button. It stops both pending timers, then either routes the message
 * link and ends the message, or shows a toast and leaves the dialog open.
 */
package app.message.dialog;

import android.view.View;

import app.deeplink.Router;
import app.media.PreferencesHelper;
import app.download.ui.ViewUtils;
import com.estrellatv.R;

public final class LinkClickListener implements View.OnClickListener {
    @java.lang.Override
    public final void onClick(View view) {
        final MessageDialogFragment dialog = this.dialog;

        // Both timers are removed first, so a later countdown tick cannot call onAdFinished again
        // after the link has been handled.
        dialog.mainHandler.removeCallbacks(dialog.countdownTask);
        dialog.mainHandler.removeCallbacks(dialog.mediaProgressTask);

        final String link = dialog.message.getLink();

        // A link without an external scheme is routed at once; an external one is routed only when
        // PreferencesHelper.isExternalEnabled returns false, otherwise only the toast appears.
        if (!Router.isExternalScheme(link)) {
            // onAdFinished runs before the link is routed, so a default option, if the message has
            // one, is selected and routed first.
            dialog.onAdFinished();
            Router.routeSequence(link);
        } else if (!PreferencesHelper.isExternalEnabled()) {
            dialog.onAdFinished();
            Router.routeSequence(link);
        } else {
            ViewUtils.showToast(dialog.getActivity(), R.string.external_disabled_alert);
        }
    }

    public final MessageDialogFragment dialog;

    public LinkClickListener(final MessageDialogFragment dialog) {
        this.dialog = dialog;
    }
}
