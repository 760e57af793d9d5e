/*
 * Dialog button handler that cancels its dialog, so any cancel listener set on that dialog also
 * runs.
 */
package app.radio.station;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    /**
     * Holds no state, so this one instance serves every dialog.
     */
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        dialogInterface.cancel();
    }
}
