/*
 * Toggles video playback on each finger press: a playing video pauses and a paused one resumes.
 */
package app.message.dialog;

import android.view.MotionEvent;
import android.view.View;

public final class VideoTouchListener implements View.OnTouchListener {
    @java.lang.Override
    public final boolean onTouch(View view, MotionEvent event) {
        final MessageDialogFragment dialog = this.dialog;

        // Only the press event acts, so the move and release events of the same touch do not
        // toggle playback again.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (dialog.videoView.isPlaying()) {
                dialog.videoView.pause();
            } else {
                dialog.videoView.start();
            }
        }

        // Returning false leaves the event unconsumed for any other touch handling.
        return false;
    }

    public final MessageDialogFragment dialog;

    public VideoTouchListener(final MessageDialogFragment dialog) {
        this.dialog = dialog;
    }
}
