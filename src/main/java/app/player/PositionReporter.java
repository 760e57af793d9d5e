/*
 * Runnable that completes the given future with the player's current position in milliseconds when
 * it runs; if the future is already complete, the call has no effect.
 */
package app.player;

import com.google.android.exoplayer2.Player;

import java8.util.concurrent.CompletableFuture;

public final class PositionReporter implements Runnable {
    public final CompletableFuture emitter;
    public final Player player;

    public PositionReporter(CompletableFuture emitter, Player player) {
        this.emitter = emitter;
        this.player = player;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.emitter.complete(Long.valueOf(this.player.getCurrentPosition()));
    }
}
