package app.player.showcase;

import app.playback.control.PlayerControls;
import app.playback.presenter.PlaybackPresenter;

public class PlaybackSession {

    // -1 until set; sessions use 0 for inactive and 1 for active
    private int state = -1;
    private String playbackSessionId;
    private final PlayerControls playbackManager;

    public PlaybackSession(boolean isShowcase) {
        playbackManager = new PlaybackPresenter(isShowcase);
    }

    public PlayerControls getPlaybackManager() {
        return playbackManager;
    }

    public String getPlaybackSessionId() {
        return playbackSessionId;
    }

    public int getState() {
        return state;
    }

    public void setPlaybackSessionId(String playbackSessionId) {
        this.playbackSessionId = playbackSessionId;
        playbackManager.selectTrack(this.playbackSessionId);
    }

    public void setState(int state) {
        this.state = state;
    }
}
