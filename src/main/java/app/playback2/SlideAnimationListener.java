/*
 * Applies one frame of the playback panel's slide animation, with all geometry fixed at
 * construction. Each update turns the animated fraction into a height, then positions and sizes
 * the panel against the screen size stored on SimplePlaybackFragment. It then sets the playback
 * layout and panel heights to match, and resizes the video to that height, capped at the full
 * player height.
 */
package app.playback2;

import android.animation.ValueAnimator;
import android.view.View;

public final class SlideAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final float collapsedHeight;
    public final boolean expanding;
    public final PlaybackFragment fragment;
    public final View panel;
    public final float ratio;
    public final float slide;
    public final int slideTo;
    public final int speed;
    public final int startY;

    public SlideAnimationListener(PlaybackFragment playbackFragment, boolean expanding, float collapsedHeight, int speed, View panel, float slide, int startY, float ratio, int slideTo) {
        this.fragment = playbackFragment;
        this.expanding = expanding;
        this.collapsedHeight = collapsedHeight;
        this.speed = speed;
        this.panel = panel;
        this.slide = slide;
        this.startY = startY;
        this.ratio = ratio;
        this.slideTo = slideTo;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        PlaybackFragment playbackFragment = this.fragment;
        boolean expanding = this.expanding;
        float collapsedHeight = this.collapsedHeight;
        int speed = this.speed;
        View panel = this.panel;
        float slide = this.slide;
        int startY = this.startY;
        float ratio = this.ratio;
        int slideTo = this.slideTo;
        // progress of the animation in percent
        float animatedFraction = valueAnimator.getAnimatedFraction() * 100.0f;
        // With fraction f in the range 0 to 100, expanding gives (100 - f) * collapsedHeight and
        // collapsing gives f * collapsedHeight; for example, collapsedHeight 10 at f 30 gives 700
        // when expanding and 300 when collapsing.
        int height = (int) (expanding ? (100.0f - animatedFraction) * collapsedHeight : collapsedHeight * animatedFraction);
        // Above the speed threshold the panel's top follows the height and the panel is inset by x
        // on each side of the screen width; at or below the threshold it is pinned speed pixels
        // above the screen bottom, and its width comes from the player size.
        if (height > speed) {
            panel.setY((float) (SimplePlaybackFragment.screenHeight - height));
            float x;
            if (expanding) {
                x = slide * animatedFraction;
            } else {
                x = startY - slide * animatedFraction;
            }
            panel.setX(x);
            panel.getLayoutParams().width = SimplePlaybackFragment.screenWidth - ((int) x) * 2;
        } else {
            panel.setY((float) (SimplePlaybackFragment.screenHeight - speed));
            float x;
            if (expanding) {
                x = ratio * animatedFraction;
            } else {
                x = ratio * (slideTo - animatedFraction);
            }
            panel.setX(startY + x);
            panel.getLayoutParams().width = playbackFragment.playerSize.width - ((int) x) * 2;
        }
        // The mini player height is added only after positioning, so the offsets above use the raw
        // height, while the layout heights and the video-resize cap use the sum.
        height += playbackFragment.miniPlayerSize.height;
        playbackFragment.playbackLayout.getLayoutParams().height = height;
        panel.getLayoutParams().height = height;
        if (height < playbackFragment.playerSize.height) {
            playbackFragment.resizeVideoHeight(height);
        } else {
            playbackFragment.resizeVideoHeight(playbackFragment.playerSize.height);
        }
        playbackFragment.playbackLayout.requestLayout();
    }
}
