package app.player.showcase;

import app.playback.control.PlayerControls;

import j.a.j0.Consumer;

public final class ResumeSessionConsumer implements Consumer {
    public static final ResumeSessionConsumer INSTANCE = new ResumeSessionConsumer();

    @Override
    public final void accept(Object playerControls) {
        ((PlayerControls) playerControls).prepare();
    }
}
