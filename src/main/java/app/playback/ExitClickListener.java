package app.playback;

import android.content.DialogInterface;

/**
 * Dialog button listener that ends the whole process.
 */
public class ExitClickListener implements DialogInterface.OnClickListener {
    public ExitClickListener(final ConfigLoader host) {

    }

    /**
     * exit the app when a dialog button is clicked.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Terminates the VM immediately, so no activity lifecycle callbacks run.
        System.exit(0);
    }
}
