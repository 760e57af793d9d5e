/*
 * Narrows a PlayerControls to PlaybackPresenter in Optional chains; any other implementation fails
 * the cast.
 */
package app.playback.presenter;

import app.playback.control.PlayerControls;

public final class PlayerCastFunction implements java8.util.function.Function {
    public static final PlayerCastFunction instance = new PlayerCastFunction();

    @Override
    public final Object apply(Object obj) {
        return (PlaybackPresenter) ((PlayerControls) obj);
    }
}
