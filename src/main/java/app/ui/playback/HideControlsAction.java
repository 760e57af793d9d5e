/*
 * Observer that, on each segment update, jumps the portrait header's pager straight to the player
 * page, with smooth scrolling turned off.
 */
package app.ui.playback;

import app.playback.access.SegmentFinder;

public final class HideControlsAction implements androidx.lifecycle.Observer {
    public final PortraitVideoHeaderFragment fragment;

    public HideControlsAction(PortraitVideoHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object event) {
        SegmentFinder.SegmentHolder item = (SegmentFinder.SegmentHolder) event;
        fragment.pager.setCurrentItem(VideoPagerAdapter.playerPosition, false);
    }
}
