/*
 * Moves the slider pager forward by one page with a smooth scroll, doing nothing when the fragment
 * has no pager.
 */
package app.post.detail;

import androidx.viewpager.widget.ViewPager;

/**
 * Advances the slider by one frame.
 */
public final class AutoAdvanceRunnable implements Runnable {
    public final SliderFragment fragment;

    public AutoAdvanceRunnable(final SliderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final ViewPager pager = fragment.pager;

        if (null != pager) {
            final int current = (pager.getCurrentItem() + 1);
            fragment.pager.setCurrentItem(current, true);
        }
    }
}
