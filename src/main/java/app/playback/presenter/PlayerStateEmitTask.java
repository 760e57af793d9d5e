package app.playback.presenter;

import com.google.android.exoplayer2.Player;

/**
 * Emits true only when the player state is 2 or 3 and getPlayWhenReady() is true.
 */
public final class PlayerStateEmitTask implements Runnable {
    public final java8.util.concurrent.CompletableFuture emitter;
    public final Player player;

    public PlayerStateEmitTask(java8.util.concurrent.CompletableFuture emitter, Player player) {
        this.emitter = emitter;
        this.player = player;
    }

    @Override
    public final void run() {
        this.emitter.complete((this.player.getPlaybackState() == 3 || this.player.getPlaybackState() == 2) && this.player.getPlayWhenReady());
    }
}
