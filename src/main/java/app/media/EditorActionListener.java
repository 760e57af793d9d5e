/*
 * Keyboard action listener for a text dialog: on action DONE or action code 2, it sends the typed
 * text to the callback's onFailure and dismisses the dialog.
 */
package app.media;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final StatusListener callback;
    public final EditText editText;
    public final androidx.appcompat.app.AlertDialog dialog;

    public EditorActionListener(StatusListener callback,
                         EditText editText,
                         androidx.appcompat.app.AlertDialog dialog) {
        this.callback = callback;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        StatusListener callback = this.callback;
        EditText editText = this.editText;
        androidx.appcompat.app.AppCompatDialog dialog = this.dialog;
        // Any other action code falls through with nothing done.
        if (i == EditorInfo.IME_ACTION_DONE || i == 2) {
            // The callback and the dialog may each be null; each step is skipped independently of
            // the other.
            if (callback != null) {
                callback.onFailure(editText.getText().toString());
            }

            if (dialog != null) {
                dialog.dismiss();
            }
        }

        // Returning false leaves the action unconsumed, so the framework's default handling of it
        // still runs.
        return false;
    }
}
