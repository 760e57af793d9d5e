/*
 * Once the MediaPlayer is prepared, hides the fragment's shadow layout and, unless the fragment is
 * already polling, runs its progress runnable on a newly started thread.
 */
package app.ads.ui;

import android.media.MediaPlayer;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final AdFragment fragment;

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        AdFragment adFragment = this.fragment;
        adFragment.shadowLayout.setVisibility(8);
        if (!adFragment.polling) {
            new Thread(adFragment.progressRunnable).start();
        }
    }

    public PreparedListener(AdFragment adFragment) {
        this.fragment = adFragment;
    }
}
