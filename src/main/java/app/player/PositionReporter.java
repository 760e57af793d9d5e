package app.player;

import g.l.a.c.b3;

import j.a.i0.a;

/**
 * Sends the player's current position to the emitter each time it runs.
 */
public final class PositionReporter implements Runnable {
    public final a emitter;
    public final b3 player;

    public PositionReporter(a emitter, b3 player) {
        this.emitter = emitter;
        this.player = player;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.emitter.e(Long.valueOf(this.player.getCurrentPosition()));
    }
}
