/*
 * Dialog button handler that cancels the dialog it belongs to, whichever button was pressed.
 */
package app.message.dialog;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {


    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
