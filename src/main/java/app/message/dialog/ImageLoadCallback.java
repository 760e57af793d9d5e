/*
 * Reacts to the message image load. A failed load ends the message at once through onAdFinished,
 * and a loaded image starts the duration countdown.
 */
package app.message.dialog;

import android.graphics.Bitmap;

import app.image.AdFragmentCallbacks;

public class ImageLoadCallback implements AdFragmentCallbacks {

    public final MessageDialogFragment dialog;

    public ImageLoadCallback(final MessageDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onError(final Throwable e) {
        dialog.onAdFinished();
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap) {
        // remainingSeconds was set from the message duration before the load began, so a duration
        // of zero or less shows no countdown.
        if (dialog.remainingSeconds > 0) {
            MessageDialogFragment.startCountdown(dialog, dialog.remainingSeconds, dialog.countdownTask);
            dialog.setCountdownVisible(true);
        }
    }
}
