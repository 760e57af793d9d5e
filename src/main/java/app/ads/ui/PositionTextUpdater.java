/*
 * Runnable that writes the fragment's remaining seconds into its time text view, skipping the
 * update while that view is null.
 */
package app.ads.ui;

import android.widget.TextView;

public final class PositionTextUpdater implements Runnable {
    public final AdFragment.PlaybackTask task;

    @Override // java.lang.Runnable
    public final void run() {
        AdFragment fragment = this.task.fragment;
        TextView positionText = fragment.timeText;
        if (positionText != null) {
            // The int cast drops any fraction, so 4.9 remaining seconds would show as "4".
            positionText.setText(String.valueOf((int) fragment.remainingSeconds));
        }
    }

    public PositionTextUpdater(AdFragment.PlaybackTask task) {
        this.task = task;
    }
}
