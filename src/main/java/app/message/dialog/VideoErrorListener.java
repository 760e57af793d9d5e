/*
 * Ends the message through onAdFinished when video playback fails, so a broken video never leaves
 * the dialog stuck on the loader.
 */
package app.message.dialog;

import android.media.MediaPlayer;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    @java.lang.Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        final MessageDialogFragment dialog = this.dialog;
        dialog.onAdFinished();
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener and end the message a second time.
        return true;
    }

    public final MessageDialogFragment dialog;

    public VideoErrorListener(final MessageDialogFragment dialog) {
        this.dialog = dialog;
    }
}
