package ads.playback;

import com.google.android.exoplayer2.Player;

import java8.util.concurrent.CompletableFuture;

/**
 * Run on the player's thread: completes the future with the player's current position in ms.
 */
public final class PositionResultTask implements Runnable {

    public final CompletableFuture<Long> result;
    public final Player player;

    public PositionResultTask(CompletableFuture<Long> result, Player player) {
        this.result = result;
        this.player = player;
    }

    @Override
    public void run() {
        try {
            result.complete(player.getCurrentPosition());
        } catch (RuntimeException e) {
            result.completeExceptionally(e);
        }
    }
}
