/*
 * Sends the typed pairing code to the cast session's loadUrl when OK is pressed.
 */
package app.cast;

import android.content.DialogInterface;
import android.widget.EditText;

public final class PairingCodeSubmitListener implements DialogInterface.OnClickListener {
    public final CastDialogFragment owner;
    public final EditText input;

    public PairingCodeSubmitListener(CastDialogFragment owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Read at click time rather than at construction, so the current text is used; surrounding
        // whitespace is trimmed off.
        String inputCode = input.getText().toString().trim();
        owner.castManager.loadUrl(inputCode);
    }
}
