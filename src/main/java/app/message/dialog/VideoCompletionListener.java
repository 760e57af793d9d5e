/*
 * Ends the message when the video finishes by calling onAdFinished, which selects the default
 * option or dismisses the dialog.
 */
package app.message.dialog;

import android.media.MediaPlayer;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    @java.lang.Override
    public final void onCompletion(MediaPlayer player) {
        final MessageDialogFragment dialog = this.dialog;
        dialog.onAdFinished();
    }

    public final MessageDialogFragment dialog;

    public VideoCompletionListener(final MessageDialogFragment dialog) {
        this.dialog = dialog;
    }
}
