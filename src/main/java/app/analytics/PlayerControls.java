/*
 * Playback commands a player implements: transport control, seeking, source and video selection,
 * progress saving, error display and release of resources.
 */
package app.analytics;

import com.prinorix.entity.Video;

public interface PlayerControls {
    void next();

    void setSource(String source);

    void pause();

    void previous();

    void seekTo(long position);

    void release();

    void resume();

    void skipForward();

    void saveProgress(String id, long position);

    void stop();

    void playVideo(Video video);

    void showError(String title, String message);

    void start();
}
