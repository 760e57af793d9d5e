/*
 * Base fragment that attaches to a player session and hands its controls to subclasses through
 * onPlaybackReady. The arguments give the session id and, for non-showcase sessions, whether the
 * video is cue-seekable. That flag decides whether onResume binds the playback service and waits
 * for the connection, or looks the session up at once. onPause releases the surface and unbinds.
 * getPlaybackOptional yields controls only while connected. A missing session id is taken from the
 * parent fragment.
 */
package app.ads.ui2;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.cast.section.ProgressFragment;
import app.component.AppComponents;
import app.network.context.ContextProvider;
import app.player.showcase.PlaybackSession;
import app.player.showcase.ShowcasePlaybackManager;
import app.playback.control.PlayerControls;
import app.playback.control.VideoCueSupport;

import com.prinorix.app.App;
import com.prinorix.entity.Video;
import com.prinorix.playback.helpers.PlaybackServiceImpl;

import java8.util.Optional;

import timber.log.Timber;

public abstract class PlaybackFragment<T extends PlayerControls> extends ProgressFragment {

    /**
     * Null until it is read from the arguments or inherited from the parent through getSessionId.
     */
    public String sessionId;
    public T playbackItem;
    /**
     * True from the moment a session is found until pause or service disconnect; it gates
     * getPlaybackOptional and the surface release.
     */
    public boolean connected = false;

    /**
     * When true, resume goes through the bound playback service instead of a direct session
     * lookup, and pause unbinds it.
     */
    public boolean isAdVideo = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments may be absent; the session id then stays null until getSessionId asks the
        // parent.
        Bundle args = Optional.ofNullable(getArguments()).orElse(null);
        if (args != null) {
            handleArguments(args);
        }
    }

    public void handleArguments(Bundle args) {
        readArguments(args);
    }

    private void readArguments(Bundle args) {
        sessionId = args.getString("key-session-id");
        // The id is stored before this check, so an id starting with showcase: skips reading the
        // video. A missing id is first looked up from the parent.
        if (isNotShowcase()) {
            final Video video = (Video) args.getSerializable("param_video");
            if (video != null) {
                isAdVideo = VideoCueSupport.isCueSeekable(video);
            }
        }
    }

    /**
     * Called with already paused controls each time a session is found, either on resume or on
     * service connection.
     */
    public abstract void onPlaybackReady(T playback);

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause. SessionId: %s", getSessionId());
        Timber.d("deactivatePlayback. Session %s %s", getSessionId(), hashCode());
        // The surface is released only if a session was attached; connected is cleared either way.
        if (connected && playbackItem != null) {
            playbackItem.releaseSurface();
        }
        connected = false;
        // Uses the same flag as the bind in onResume.
        if (isAdVideo) {
            requireActivity().unbindService(connection);
        }
        AppComponents components = App.instance.component;
        // Creates the component's context provider lazily; onResume repeats the same step.
        if (components.contextProvider == null) {
            components.contextProvider = new ContextProvider(components.context);
        }
        Context context = components.contextProvider.context;
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume. SessionId: %s %s", getSessionId(), hashCode());
        Timber.d("activatePlayback. Session: %s %s", getSessionId(), hashCode());
        if (isAdVideo) {
            PlaybackServiceImpl.bind(getContext(), connection);
        } else {
            // On the direct route, if no session exists, nothing connects and onPlaybackReady is
            // not called.
            final PlaybackSession session = findPlaybackSession();
            if (session != null) {
                // Unchecked cast to the subclass's controls type.
                playbackItem = (T) session.getPlaybackManager();
                connected = true;
                // The controls are paused before the subclass sees them.
                playbackItem.pause();
                onPlaybackReady(playbackItem);
            }
        }
        AppComponents components = App.instance.component;
        if (components.contextProvider == null) {
            components.contextProvider = new ContextProvider(components.context);
        }
        Context context = components.contextProvider.context;
    }

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            final PlaybackServiceImpl.LocalBinder playbackBinder = (PlaybackServiceImpl.LocalBinder) iBinder;
            // The session comes from the showcase playback manager, the same way as on the direct
            // route in onResume.
            final PlaybackSession session = findPlaybackSession();
            if (session != null) {
                playbackItem = (T) session.getPlaybackManager();
                connected = true;
                playbackItem.pause();
                onPlaybackReady(playbackItem);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only the flag is cleared. playbackItem keeps its last value, but getPlaybackOptional
            // now returns empty.
            connected = false;
        }
    };

    public PlaybackSession findPlaybackSession() {
        // In SINGLE mode every fragment shares the single session whatever its id; otherwise the
        // session is looked up by sessionId, which may be null.
        if (App.instance.component.showcasePlaybackManager().getPlaybackMode() == ShowcasePlaybackManager.PlaybackMode.SINGLE)
            return App.instance.component.showcasePlaybackManager().getSingleSession();
        return App.instance.component.showcasePlaybackManager().getPlaybackSession(sessionId);
    }

    public Video getVideo() {
        // Reads playbackItem even while disconnected, unlike getPlaybackOptional.
        return playbackItem != null ? playbackItem.getVideo() : null;
    }

    public Optional<T> getPlaybackOptional() {
        return connected ? Optional.ofNullable(playbackItem) : Optional.<T>empty();
    }

    public String getSessionId() {
        // Walks up parents that pass BaseFragmentPredicate, recursing until one has an id or the
        // chain ends. A non-null result is cached, while a null result is retried on the next
        // call.
        if (sessionId == null)
            sessionId = Optional.ofNullable(getParentFragment())
                    .filter(BaseFragmentPredicate.INSTANCE)
                    .map(BaseFragmentCast.INSTANCE)
                    .map(PlaybackFragment::getSessionId)
                    .orElse(null);
        return sessionId;
    }

    public final boolean isNotShowcase() {
        // True for a missing id or an id not starting with showcase:; for example, showcase:3
        // gives false and abc gives true.
        return getSessionId() == null
                || !getSessionId().startsWith("showcase:");
    }
}
