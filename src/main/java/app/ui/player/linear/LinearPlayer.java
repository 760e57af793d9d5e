package app.ui.player.linear;

import com.google.android.exoplayer2.Player;

/**
 * The player of the live (linear) channel on the main screen. Its state follows the player's:
 * stopped while idle or ended, playing or paused otherwise; pausing and resuming keep the
 * position, so a paused channel resumes where it was.
 */
public class LinearPlayer implements Player.Listener {

    /**
     * Where the channel's player stands.
     */
    public enum State {
        STOPPED,
        PLAYING,
        PAUSED
    }

    public final Player player;
    public State state = State.STOPPED;

    public LinearPlayer(Player player) {
        this.player = player;
        player.addListener(this);
        onPlaybackStateChanged(player.getPlaybackState());
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED) {
            state = State.STOPPED;
        } else {
            state = player.getPlayWhenReady() ? State.PLAYING : State.PAUSED;
        }
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        if (state != State.STOPPED) {
            state = playWhenReady ? State.PLAYING : State.PAUSED;
        }
    }

    public void resume() {
        player.setPlayWhenReady(true);
    }

    public void pause() {
        player.setPlayWhenReady(false);
    }
}
