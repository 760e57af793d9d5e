/*
 * Holds linear-playback state for the UI as LiveData: the current video, whether linear mode is
 * on, the play state and a last position value. playLinearVideo and stopLinearVideo change
 * playState only when it differs, so observers are not notified twice with the same state. When
 * the ViewModel is cleared, releaseLinearPlayback releases the app-info object and clears the
 * stored linear video and channel, but only if AdRequestManager counts the current video as
 * linear.
 */
package app.playback.linear;

import com.prinorix.app.App;
import com.prinorix.entity.Video;

import app.playback.AdRequestManager;
import app.playback.ConfigLoader;
import app.config.Section;
import app.config.ThemeConfig;
import app.media.PreferencesHelper;
import app.media.ViewUtils;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import java8.util.Optional;

public class LinearPlaybackViewModel extends ViewModel {

    /**
     * Read once when the ViewModel is built; updateLastPosition passes it to the size computation.
     */
    public final Optional<ThemeConfig> playbackStatus = ConfigLoader.observeSettings();
    public final MutableLiveData<Video> currentVideo = new MutableLiveData<>();
    public final MutableLiveData<Boolean> linearActive = new MutableLiveData<>(Boolean.FALSE);

    public final MutableLiveData<PlaybackState> playState = new MutableLiveData<>();
    public final MutableLiveData<Integer> lastPosition = new MutableLiveData<>();

    @Override
    public void onCleared() {
        releaseLinearPlayback();
    }

    public void releaseLinearPlayback() {
        // A null current video maps to an empty Optional and falls back to FALSE, so nothing is
        // released.
        if (Optional.ofNullable(this.currentVideo.getValue()).map(AdRequestManager::isLinearVideo).orElse(Boolean.FALSE)) {
            App.instance.component.getAppInfo().release();
            PreferencesHelper.setLinearVideo(null);
            PreferencesHelper.setLinearChannel(null);
        }
    }

    public void playLinearVideo() {
        Object[] objArr = new Object[0];
        timber.log.Timber.d("playLinearVideo", objArr);
        // While a cast session is connected, the local play state is left unchanged.
        if (!App.instance.component.getCastSession().isConnected()) {
            App.instance.component.getCastSession();
            if (playState.getValue() != PlaybackState.PLAYING) {
                playState.setValue(PlaybackState.PLAYING);
            }
        }
    }

    public void setLinearActive(boolean z) {
        this.linearActive.postValue(z);
    }

    public void stopLinearVideo() {
        Object[] objArr = {this.currentVideo};
        timber.log.Timber.d("stopLinearVideo %s", objArr);
        if (this.currentVideo.getValue() != null && playState.getValue() != PlaybackState.STOPPED) {
            playState.postValue(PlaybackState.STOPPED);
        }
    }

    public void updateLastPosition(Section section) {
        this.lastPosition.postValue(ViewUtils.computeThumbnailSize(section, this.playbackStatus).height);
    }


    public enum PlaybackState {
        PLAYING,
        STOPPED,
        ;
    }
}
