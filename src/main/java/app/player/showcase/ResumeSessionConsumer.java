package app.player.showcase;

import app.playback.control.PlayerControls;

import java8.util.function.Consumer;

public final class ResumeSessionConsumer implements Consumer {
    public static final ResumeSessionConsumer INSTANCE = new ResumeSessionConsumer();

    @Override
    public final void accept(Object playerControls) {
        ((PlayerControls) playerControls).prepare();
    }
}
