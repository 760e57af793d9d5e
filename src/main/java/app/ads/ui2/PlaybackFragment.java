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

import j.a.t_2;

import t.a.a;

/**
 * Base for fragments that drive a player from a session, either directly or, for ad videos, after
 * binding the playback service.
 */
public abstract class PlaybackFragment<T extends PlayerControls> extends ProgressFragment {

    public String sessionId;
    public T playbackItem;
    /**
     * True only while playbackItem came from a session lookup; getPlaybackOptional is empty while
     * false even if playbackItem is set.
     */
    public boolean connected = false;

    /**
     * Decides the lifecycle path: ad videos bind and unbind the service, others look the session
     * up directly in onResume.
     */
    public boolean isAdVideo = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = t_2.h(getArguments()).a;
        if (args != null) {
            handleArguments(args);
        }
    }

    public void handleArguments(Bundle args) {
        readArguments(args);
    }

    private void readArguments(Bundle args) {
        sessionId = args.getString("key-session-id");
        // Only non-showcase sessions read the video argument; showcase sessions keep isAdVideo
        // false.
        if (isNotShowcase()) {
            final Video video = (Video) args.getSerializable("param_video");
            if (video != null) {
                isAdVideo = VideoCueSupport.isCueSeekable(video);
            }
        }
    }

    public abstract void onPlaybackReady(T playback);

    @Override
    public void onPause() {
        super.onPause();
        a.d.a("onPause. SessionId: %s", getSessionId());
        a.d.a("deactivatePlayback. Session %s %s", getSessionId(), hashCode());
        // The surface is released only if a manager was attached; connected is then cleared
        // regardless.
        if (connected && playbackItem != null) {
            playbackItem.releaseSurface();
        }
        connected = false;
        if (isAdVideo) {
            // Unbinds only on the ad path, which is the only path that bound in onResume.
            requireActivity().unbindService(connection);
        }
        AppComponents components = App.instance.components;
        if (components.contextProvider == null) {
            components.contextProvider = new ContextProvider(components.appContext);
        }
        Context context = components.contextProvider.context;
    }

    @Override
    public void onResume() {
        super.onResume();
        a.d.a("onResume. SessionId: %s %s", getSessionId(), hashCode());
        a.d.a("activatePlayback. Session: %s %s", getSessionId(), hashCode());
        if (isAdVideo) {
            PlaybackServiceImpl.bind(getContext(), connection);
        } else {
            final PlaybackSession session = findPlaybackSession();
            if (session != null) {
                playbackItem = (T) session.getPlaybackManager();
                connected = true;
                // Paused before onPlaybackReady so subclasses start from a stopped player.
                playbackItem.pause();
                onPlaybackReady(playbackItem);
            }
        }
        AppComponents components = App.instance.components;
        if (components.contextProvider == null) {
            components.contextProvider = new ContextProvider(components.appContext);
        }
        Context context = components.contextProvider.context;
    }

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            final PlaybackServiceImpl.LocalBinder playbackBinder = (PlaybackServiceImpl.LocalBinder) iBinder;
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
            connected = false;
        }
    };

    /**
     * In SINGLE mode the one shared session is used and sessionId is ignored.
     */
    public PlaybackSession findPlaybackSession() {
        if (App.instance.components.getSessionStore().getPlaybackMode() == ShowcasePlaybackManager.PlaybackMode.SINGLE)
            return App.instance.components.getSessionStore().getSingleSession();
        return App.instance.components.getSessionStore().getPlaybackSession(sessionId);
    }

    public Video getVideo() {
        return playbackItem != null ? playbackItem.getVideo() : null;
    }

    public t_2<T> getPlaybackOptional() {
        return connected ? t_2.h(playbackItem) : (t_2<T>) t_2.b;
    }

    /**
     * When no id came from arguments, the first parent that is a PlaybackFragment supplies it,
     * resolved recursively up the tree; the result is cached, and a null result means the next
     * call looks again.
     */
    public String getSessionId() {
        if (sessionId == null)
            sessionId = t_2.h(getParentFragment())
                    .a(BaseFragmentPredicate.INSTANCE)
                    .f(BaseFragmentCast.INSTANCE)
                    .f(PlaybackFragment::getSessionId)
                    .j(null);
        return sessionId;
    }

    /**
     * A null session id counts as not a showcase; showcase ids start with "showcase:".
     */
    public final boolean isNotShowcase() {
        return getSessionId() == null
                || !getSessionId().startsWith("showcase:");
    }
}
