/*
 * Dialog button listener that finishes the held activity on any button press, ignoring the dialog
 * and which button it was.
 */
package app.ui.actions;

import android.content.DialogInterface;

import com.prinorix.ui.CODESMainActivity;

public final class FinishActivityListener implements DialogInterface.OnClickListener {

    public final CODESMainActivity activity;

    public FinishActivityListener(CODESMainActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(DialogInterface dialog, int i) {
        // The dialog is not dismissed explicitly; it closes together with the finishing activity.
        activity.finish();
    }

}
