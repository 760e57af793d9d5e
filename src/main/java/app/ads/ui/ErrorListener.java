/*
 * MediaPlayer error handler that calls onAdFinished on the fragment's listener when one is
 * present, so a failed ad ends like a finished one.
 */
package app.ads.ui;

import android.media.MediaPlayer;

import java8.util.Optional;

public final class ErrorListener implements MediaPlayer.OnErrorListener {
    public final AdFragment fragment;

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        Optional listener = this.fragment.listener;
        PlaybackShowConsumer consumer = PlaybackShowConsumer.INSTANCE;
        Object value = listener.orElse(null);
        if (value != null) {
            consumer.accept(value);
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }

    public ErrorListener(AdFragment adFragment) {
        this.fragment = adFragment;
    }
}
