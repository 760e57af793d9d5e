/*
 * When the video is ready, this starts the remaining-time countdown one second later, shows the
 * countdown view and hides the loading view.
 */
package app.message.dialog;

import android.media.MediaPlayer;
import android.view.View;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    @java.lang.Override
    public final void onPrepared(MediaPlayer player) {
        final MessageDialogFragment dialog = this.dialog;
        // Only the first tick is posted here; mediaProgressTask reposts itself every second after
        // that.
        dialog.mainHandler.postDelayed(dialog.mediaProgressTask, MessageDialogFragment.ONE_SECOND_MILLIS);
        dialog.setCountdownVisible(true);
        dialog.loadingView.setVisibility(View.GONE);
    }

    public final MessageDialogFragment dialog;

    public VideoPreparedListener(final MessageDialogFragment dialog) {
        this.dialog = dialog;
    }
}
