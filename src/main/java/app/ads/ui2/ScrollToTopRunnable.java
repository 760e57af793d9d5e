/*
 * Scrolls the offering fragment's scroll view back to its top-left corner each time it runs.
 * scrollView must already be set.
 */
package app.ads.ui2;

public final class ScrollToTopRunnable implements Runnable {
    public final ProductOfferingFragment fragment;

    @Override
    public final void run() {
        this.fragment.scrollView.scrollTo(0, 0);
    }

    public ScrollToTopRunnable(ProductOfferingFragment fragment2) {
        this.fragment = fragment2;
    }
}
