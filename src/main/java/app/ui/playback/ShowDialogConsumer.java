/*
 * Given a SegmentFinder, registers a HideControlsAction for the portrait header fragment, tied to
 * the lifecycle of that fragment's activity.
 */
package app.ui.playback;

import app.playback.access.SegmentFinder;

public final class ShowDialogConsumer implements java8.util.function.Consumer {
    public final PortraitVideoHeaderFragment fragment;

    public ShowDialogConsumer(PortraitVideoHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        SegmentFinder finder = (SegmentFinder) obj;
        PortraitVideoHeaderFragment it = this.fragment;
        finder.observe(it.requireActivity(), new HideControlsAction(it));
    }
}
