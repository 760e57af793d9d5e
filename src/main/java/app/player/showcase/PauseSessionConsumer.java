package app.player.showcase;

import app.playback.control.PlayerControls;

import j.a.j0.Consumer;

public final class PauseSessionConsumer implements Consumer {
    public static final PauseSessionConsumer INSTANCE = new PauseSessionConsumer();

    @Override
    public final void accept(Object playerControls) {
        ((PlayerControls) playerControls).stop();
    }
}
