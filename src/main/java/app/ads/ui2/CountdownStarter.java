/*
 * Given the player's media controls, runs the free-to-play timer on a product offering fragment.
 * It starts a countdown for the seconds left in the free-to-play interval, or calls activateOrRun
 * at once when that interval has already passed. Nothing happens unless the video may play free,
 * the interval is nonzero and a start time was recorded.
 */
package app.ads.ui2;

import com.prinorix.entity.Video;

import app.playback.control.MediaControls;
import app.playback.control.PlayerControls;
import app.config.NotificationSettings;
import app.media.PreferencesHelper;
import app.playback.access.FreeToPlaySession;

import java8.util.function.Consumer;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class CountdownStarter implements Consumer {
    public final ProductOfferingFragment fragment;

    @Override
    public final void accept(Object obj) {
        ProductOfferingFragment fragment2 = this.fragment;
        PlayerControls controls = (MediaControls) obj;
        Objects.requireNonNull(fragment2);
        Video video = controls.getVideo();
        if (FreeToPlaySession.INSTANCE.canPlayFreeContent(video)) {
            // The interval comes from the free-to-play notification settings only when they are
            // enabled. Missing or disabled settings give 0, which skips the countdown entirely.
            int intValue = (Integer) FreeToPlaySession.INSTANCE.getFreeToPlayState().filter(NotificationSettings::getEnabled).map(NotificationSettings::getInterval).orElse(0);
            if (intValue != 0) {
                long freeToPlayTimestamp = PreferencesHelper.getFreeToPlayTimestamp();
                // A stored timestamp of 0 or less means no free-to-play start was recorded, so no
                // timer is created and activateOrRun is not called.
                if (freeToPlayTimestamp > 0) {
                    // Seconds left of the free-to-play interval since it started
                    int millis = (int) (((long) intValue) - TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - freeToPlayTimestamp));
                    // Example: an interval of 300 with 120 seconds elapsed leaves 180, giving a
                    // 180000 ms timer that ticks every 1000 ms and is kept on the fragment. A
                    // result of 0 or below means the interval is used up.
                    if (millis > 0) {
                        fragment2.countDownTimer = new OfferCountdownTimer(fragment2, TimeUnit.SECONDS.toMillis((long) millis), 1000);
                        fragment2.countDownTimer.start();
                    } else {
                        fragment2.activateOrRun();
                    }
                }
            }
        }
    }

    public CountdownStarter(ProductOfferingFragment fragment2) {
        this.fragment = fragment2;
    }
}
