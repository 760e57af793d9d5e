/*
 * Routes a local next or previous command according to its direction, then restarts playback in
 * the portrait header fragment.
 */
package app.ui.playback;

import app.deeplink.Router;

public final class NavigateRunnable implements Runnable {
    public final PortraitVideoHeaderFragment fragment;
    public final int direction;

    public NavigateRunnable(PortraitVideoHeaderFragment fragment, int direction) {
        this.fragment = fragment;
        this.direction = direction;
    }

    @Override
    public final void run() {
        // 2 moves to the next item, 0 to the previous one
        if (direction == 2) {
            Router.routeSchemeAuthority("local", "next");
        } else if (direction == 0) {
            Router.routeSchemeAuthority("local", "previous");
        }
        // Runs for every direction; values other than 0 and 2 skip routing and only restart
        // playback.
        fragment.startPlayback(false);
    }
}
