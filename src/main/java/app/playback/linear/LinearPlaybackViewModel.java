package app.playback.linear;

import com.prinorix.app.App;
import com.prinorix.entity.Video;

import app.playback.AdRequestManager;
import app.playback.ConfigLoader;
import app.config.Section;
import app.config.ThemeConfig;
import app.media.PreferencesHelper;
import app.media.ViewUtils;

import f.s.c0;
import f.s.t_2;

import j.a.Optional;

/**
 * Holds linear playback state for a screen: the current video, whether linear mode is on,
 * play/stop state and last position.
 */
public class LinearPlaybackViewModel extends c0 {

    public final Optional<ThemeConfig> playbackStatus = ConfigLoader.getThemeConfig();
    public final t_2<Video> currentVideo = new t_2<>();
    public final t_2<Boolean> linearActive = new t_2<>(Boolean.FALSE);

    public final t_2<PlaybackState> playState = new t_2<>();
    public final t_2<Integer> lastPosition = new t_2<>();

    @Override
    public void a() {
        releaseLinearPlayback();
    }

    public void releaseLinearPlayback() {
        // Only acts when a current video exists and is linear; an empty or non-linear video yields
        // FALSE and nothing is released.
        if ((Boolean) Optional.h(this.currentVideo.d()).f(AdRequestManager::isLinearVideo).j(Boolean.FALSE)) {
            App.instance.component.getPlaybackController().release();
            // Clearing the saved linear video and channel after release keeps later sessions from
            // resuming a released stream.
            PreferencesHelper.setLinearVideo(null);
            PreferencesHelper.setLinearChannel(null);
        }
    }

    public void playLinearVideo() {
        Object[] objArr = new Object[0];
        t.a.a.d.a("playLinearVideo", objArr);
        // Local playback is only started when no cast session is connected.
        if (!App.instance.component.getCastSession().isConnected()) {
            App.instance.component.getCastDeviceManager();
            // Skips the update when already PLAYING, so observers are not notified twice for the
            // same state.
            if (playState.d() != PlaybackState.PLAYING) {
                playState.j(PlaybackState.PLAYING);
            }
        }
    }

    public void setLinearActive(boolean z) {
        this.linearActive.i(z);
    }

    public void stopLinearVideo() {
        Object[] objArr = {this.currentVideo};
        t.a.a.d.a("stopLinearVideo %s", objArr);
        // No stop is posted without a current video or when already STOPPED, so duplicate stops
        // are ignored.
        if (this.currentVideo.d() != null && playState.d() != PlaybackState.STOPPED) {
            playState.i(PlaybackState.STOPPED);
        }
    }

    public void updateLastPosition(Section section) {
        // Only the b field of the computed size is stored as the last position.
        this.lastPosition.i(ViewUtils.computeThumbnailSize(section, this.playbackStatus).b);
    }


    public enum PlaybackState {
        PLAYING,
        STOPPED,
        ;
    }
}
