/*
 * Stateless dialog listener whose shared INSTANCE cancels the dialog on any button, ignoring which
 * button was pressed.
 */
package app.media;

import android.content.DialogInterface;

public final class DismissOnlyClickListener implements DialogInterface.OnClickListener {
    public static final DismissOnlyClickListener INSTANCE = new DismissOnlyClickListener();

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        dialogInterface.cancel();
    }
}
