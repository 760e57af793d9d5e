/*
 * Dialog button listener, shared through instance, that cancels the dialog and stores
 * accept_terms_popup as false; apply writes the preference asynchronously.
 */
package app.ui.actions;

import android.content.DialogInterface;

import app.media.PreferencesHelper;

public final class TermsDismissListener implements DialogInterface.OnClickListener {
    public static final TermsDismissListener instance = new TermsDismissListener();
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        PreferencesHelper.getTgPrefs().edit().putBoolean("accept_terms_popup", false).apply();
    }

}
