package app.deeplink;

import app.playback.control.PlayerControls;
import app.playback.presenter.PlaybackPresenter;

import j.a.j0.g_2;

/**
 * Narrows PlayerControls to PlaybackPresenter; the object itself is returned unchanged.
 */
public final class RouteCastFunction implements g_2 {
    public static final RouteCastFunction INSTANCE = new RouteCastFunction();

    @Override
    public final Object apply(Object o) {
        PlayerControls controls = (PlayerControls) o;
        int zero = Router.ZERO;
        // Throws ClassCastException if the controls are not a PlaybackPresenter.
        return (PlaybackPresenter) controls;
    }
}
