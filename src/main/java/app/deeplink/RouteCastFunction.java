/*
 * Shared stateless Function that casts its PlayerControls input to PlaybackPresenter and returns
 * the same object; an input of another type throws ClassCastException, and null passes through as
 * null.
 */
package app.deeplink;

import app.playback.control.PlayerControls;
import app.playback.presenter.PlaybackPresenter;

import java8.util.function.Function;

public final class RouteCastFunction implements Function {
    public static final RouteCastFunction INSTANCE = new RouteCastFunction();

    @Override
    public final Object apply(Object o) {
        PlayerControls controls = (PlayerControls) o;
        int zero = Router.ZERO;
        return (PlaybackPresenter) controls;
    }
}
