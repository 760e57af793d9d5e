/*
 * Operations a radio player offers its service; MediaRadioPlayer reads only load's first argument,
 * as the data source.
 */
package app.radio;

public interface RadioPlayer {
    void pause();

    void resume();

    void stop();

    void load(String str, String str2, String str3, String str4);

    interface PlayerObserver {
    }

    boolean isPlaying();

    void release(PlayerObserver playerObserver);

    int getCurrentPosition();
}
