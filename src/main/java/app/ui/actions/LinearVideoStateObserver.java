/*
 * Keeps the main activity's linear player in step with the linear playback state. State ordinal 0
 * resumes playback and ordinal 1 pauses it, and other states do nothing. Resuming happens only
 * when the current section is free to play. A player in the STOPPED state has no stream to resume,
 * so it replays the activity's current video instead.
 */
package app.ui.actions;

import com.prinorix.app.App;
import com.prinorix.entity.Video;
import com.prinorix.ui.CODESMainActivity;

import app.playback.access.FreeToPlaySession;
import app.config.Section;
import app.playback.linear.LinearPlaybackViewModel;
import app.ui.player.linear.LinearPlayer;

import java.util.Objects;

import timber.log.Timber;

public final class LinearVideoStateObserver implements androidx.lifecycle.Observer {
    public final CODESMainActivity activity;

    public LinearVideoStateObserver(CODESMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        CODESMainActivity activity = this.activity;
        LinearPlaybackViewModel.PlaybackState playbackState = (LinearPlaybackViewModel.PlaybackState) obj;
        Objects.requireNonNull(activity);
        Timber.d("LinearVideo State %s", playbackState);
        // The branch depends on the enum's declaration order, so reordering PlaybackState changes
        // which state resumes and which pauses.
        int i = playbackState.ordinal();
        if (i == 0) {
            Timber.d("resumeLinearPlayer");
            if (activity.linearPlayer != null) {
                FreeToPlaySession freeToPlaySession = FreeToPlaySession.INSTANCE;
                Section section = activity.currentSection;
                // A null current section is passed on as a null section name, and the free-to-play
                // check decides what that means.
                if (freeToPlaySession.isFreeToPlayFor(section != null ? section.getSection() : null)) {
                    LinearPlayer player = activity.linearPlayer;
                    LinearPlayer.State stoppedState = LinearPlayer.State.STOPPED;
                    boolean stopped = true;
                    // Example: a player in state STOPPED keeps stopped true and replays the
                    // current video; in any other state it calls resume.
                    if (player.state != stoppedState) {
                        stopped = false;
                    }
                    if (stopped) {
                        // A stopped player starts the current video again instead of resuming.
                        Video video = activity.playbackViewModel.currentVideo.getValue();
                        // With no current video, a stopped player stays stopped.
                        if (video != null) {
                            // Throws if the app component has no showcase playback manager, before
                            // playback starts.
                            Objects.requireNonNull(App.instance.component.showcasePlaybackManager());
                            activity.playVideo(video);
                            return;
                        }
                        return;
                    }
                    player.resume();
                }
            }
        } else if (i == 1) {
            LinearPlayer player = activity.linearPlayer;
            if (player != null) {
                player.pause();
            }
        }
    }
}
