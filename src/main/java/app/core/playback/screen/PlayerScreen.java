package app.core.playback.screen;

/**
 * The playback screen behind a player view: the view's home button asks it to leave playback.
 */
public interface PlayerScreen {

    void exitPlayback();
}
