package app.playback.presenter;

import g.l.a.c.b3;

/**
 * Emits true only when the player state is 2 or 3 and l() is true.
 */
public final class PlayerStateEmitTask implements Runnable {
    public final j.a.i0.a emitter;
    public final b3 player;

    public PlayerStateEmitTask(j.a.i0.a emitter, b3 player) {
        this.emitter = emitter;
        this.player = player;
    }

    @Override
    public final void run() {
        this.emitter.e((this.player.g() == 3 || this.player.g() == 2) && this.player.l());
    }
}
