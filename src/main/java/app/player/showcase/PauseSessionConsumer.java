package app.player.showcase;

import app.playback.control.PlayerControls;

import java8.util.function.Consumer;

public final class PauseSessionConsumer implements Consumer {
    public static final PauseSessionConsumer INSTANCE = new PauseSessionConsumer();

    @Override
    public final void accept(Object playerControls) {
        ((PlayerControls) playerControls).stop();
    }
}
