package app.deeplink;

import android.net.Uri;

import app.playback.presenter.VideoHelper;

import com.prinorix.video.PlayerView;

/** LocalHandler: rewinds the control layer of the target's player view, if there is one */
public final class RoutePlayerStopper implements Router.LocalHandler {
    public static final RoutePlayerStopper INSTANCE = new RoutePlayerStopper();

    @Override
    public void perform(Uri uri, RouteTarget target) {
        // Target must be a VideoHelper, or the cast throws.
        PlayerView playerView = ((VideoHelper) target).playerView;
        // Without a player view nothing is rewound.
        if (playerView != null) {
            playerView.controlLayer.rewind();
        }
    }
}
