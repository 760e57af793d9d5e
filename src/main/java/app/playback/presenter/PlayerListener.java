/*
 * Receives player events: content and video changes, the loading flag, PlayerState changes, and
 * stop, retry and release.
 */
package app.playback.presenter;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;

public interface PlayerListener {
    void onContentLoaded(CODESContentObject content);

    void onVideoChanged(Video video);

    void onLoadingChanged(boolean isLoading);

    void onRelease();

    void onStop();

    void onRetry();

    void onStateChanged(PlayerState playerState);
}
