package app.playback.presenter;

import app.ui.common.GestureHelper;

/**
 * The controls' minimize button: the playback screen listening to the presenter is asked to
 * minimize, as the pinch gesture does.
 */
public final class MinimizeAction implements java8.util.function.Consumer<PlaybackPresenter> {
    public static final MinimizeAction INSTANCE = new MinimizeAction();

    @Override
    public void accept(PlaybackPresenter presenter) {
        PlayerListener listener = presenter.playbackListener.orElse(null);
        if (listener instanceof GestureHelper.Listener) {
            ((GestureHelper.Listener) listener).onMinimizeRequested();
        }
    }
}
