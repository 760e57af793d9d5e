/*
 * Drives the product offering's countdown. Each tick pushes the whole seconds remaining into the
 * fragment's featured text. On finish it starts a free-to-play request, refreshes purchases for
 * the current playback's audio tracks when playback exists, and then calls the fragment's
 * activateOrRun.
 */
package app.ads.ui2;

import android.os.CountDownTimer;

import app.playback.access.FreeToPlaySession;
import app.playback.control.PlayerControls;
import app.download.ui.ViewUtils;

import java.util.concurrent.TimeUnit;

public class OfferCountdownTimer extends CountDownTimer {

    public final ProductOfferingFragment fragment;

    public OfferCountdownTimer(ProductOfferingFragment fragment,
                        long millisInFuture, long countDownInterval) {

        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        if (this.fragment.isResumed()) {
            this.fragment.hideKeyboard();
        }

        FreeToPlaySession.INSTANCE.startFreeToPlayRequest();
        java8.util.Optional ad = fragment.getPlaybackOptional().map(PlayerControls::getAudioTracks);
        PurchaseRefresher refresher = PurchaseRefresher.INSTANCE;
        Object adValue = ad.orElse(null);
        if (adValue != null) {
            refresher.accept(adValue);
        }
        this.fragment.activateOrRun();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // toSeconds truncates, so 2,999 ms shows as 2.
        this.fragment.updateFeaturedText(
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished));
    }
}
