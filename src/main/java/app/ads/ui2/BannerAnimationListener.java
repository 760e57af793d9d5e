/*
 * When the banner animation ends, schedules a RefreshRunnable on the main thread after 1.5 seconds
 * and passes it this listener.
 */
package app.ads.ui2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.os.Looper;

public class BannerAnimationListener extends AnimatorListenerAdapter {
    public final PollFragment owner;

    @Override
    public void onAnimationEnd(Animator animation) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new RefreshRunnable(this), 1500L);
    }

    public BannerAnimationListener(PollFragment fragment) {
        owner = fragment;
    }
}
