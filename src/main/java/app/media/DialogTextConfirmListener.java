/*
 * Dialog button listener that reads the EditText's current text and passes it, as a string, to the
 * callback's onFailure.
 */
package app.media;

import android.content.DialogInterface;
import android.widget.EditText;

public final class DialogTextConfirmListener implements DialogInterface.OnClickListener {
    public final StatusListener callback;
    public final EditText editText;

    public DialogTextConfirmListener(StatusListener callback, EditText editText) {
        this.callback = callback;
        this.editText = editText;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        StatusListener callback = this.callback;
        EditText editText = this.editText;

        // With no callback the click does nothing; the text is read only at click time, so any
        // edits made up to the click are included.
        if (callback != null) {
            callback.onFailure(editText.getText().toString());
        }
    }
}
