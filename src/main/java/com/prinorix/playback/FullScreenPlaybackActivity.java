package com.prinorix.playback;

import android.os.Bundle;
import android.view.KeyEvent;

import com.prinorix.app.App;
import com.prinorix.entity.Video;

import app.player.showcase.PlaybackSession;
import app.playback.control.PlayerControls;

import java8.util.Optional;

/**
 * Full-screen playback of the single session that plays inline: the playback fragment runs in
 * size mode 2, so finishing playback returns result 100 to the inline fragment that started this
 * screen. Key events go first to the video fragment's handler, then to the ad fragment's listener.
 */
public class FullScreenPlaybackActivity extends PlaybackActivity {

    /**
     * Video fragment side of key handling; true when the event was used.
     */
    public interface KeyEventHandler {
        boolean onKeyEvent(KeyEvent event);
    }

    /**
     * Ad fragment side of key handling; true when the event was used.
     */
    public interface KeyEventListener {
        boolean onKeyEvent(KeyEvent event);
    }

    public KeyEventHandler keyEventHandler;
    public KeyEventListener keyEventListener;

    @Override
    public Bundle createPlaybackArguments() {
        PlaybackSession session = App.instance.component.showcasePlaybackManager().getSingleSession();
        Video video = Optional.ofNullable(session)
                .map(PlaybackSession::getPlaybackManager)
                .map(PlayerControls::getVideo)
                .orElse(null);
        // The inline playback already reported this view, so the arguments are written here rather
        // than through SimplePlaybackFragment.createArguments.
        Bundle args = new Bundle();
        args.putSerializable("param_video", video);
        args.putString("key-session-id", session != null ? session.getPlaybackSessionId() : null);
        args.putInt("param_video_size", 2);
        return args;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (keyEventHandler != null && keyEventHandler.onKeyEvent(event)) {
            return true;
        }
        if (keyEventListener != null && keyEventListener.onKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
