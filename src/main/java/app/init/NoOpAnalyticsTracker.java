/*
 * Implements every player control as an empty method, so callers can invoke play, pause, seek,
 * error or progress calls with no effect and no return values to handle. Its constructor only logs
 * one info line.
 */
package app.init;

import com.prinorix.entity.Video;

import app.analytics.PlayerControls;

public class NoOpAnalyticsTracker implements PlayerControls {
    public NoOpAnalyticsTracker() {
        timber.log.Timber.i("COPPA Compliant Analytics Enabled");
    }

    @Override
    public void next() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void previous() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void setSource(String src) {

    }

    @Override
    public void showError(String message, String source) {

    }

    @Override
    public void release() {

    }

    @Override
    public void playVideo(Video video) {

    }

    @Override
    public void start() {

    }

    @Override
    public void seekTo(long milli) {

    }

    @Override
    public void skipForward() {

    }

    @Override
    public void saveProgress(String tag, long progress) {

    }
}
