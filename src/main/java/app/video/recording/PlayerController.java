package app.video.recording;

import android.content.Context;
import android.net.Uri;

import com.prinorix.app.App;
import com.prinorix.entity.Video;
import com.google.android.exoplayer2.ui.PlayerView;

import g.l.a.c.b3;
import g.l.a.c.e4.c;
import g.l.a.c.f4.l_2;
import g.l.a.c.h2;
import g.l.a.c.i2;
import g.l.a.c.i4.o_2;
import g.l.a.c.j4.y;
import g.l.a.c.j4.z;
import g.l.a.c.o3;
import g.l.a.c.r2;
import g.l.a.c.r2$a;
import g.l.a.c.s2;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Helper class to encapsulate all Exoplayer logic.
 */
public class PlayerController {

    public final PlayerHost host;
    public final PlayerListener listener;
    public o3 player;

    // Exoplayer state
    public boolean playWhenReady = false;
    public int resumeWindow = 0;
    public long resumePosition = 0;

    public PlayerController (PlayerHost host) {
        this.host = host;
        this.listener = new PlayerListener(host);
    }

    /**
     * Builds a fresh player each time, restoring play state and position kept by releasePlayer.
     */
    public final void setupPlayer() {

        Context context = host.getContext();

        h2.b builder = new h2.b(context);

        g.l.a.c.h4.r_2 defaultTrackSelector = new g.l.a.c.h4.r_2(context);
        o_2.f(!builder.t);
        Objects.requireNonNull(defaultTrackSelector);
        builder.e = new g.l.a.c.d(defaultTrackSelector);
        // The builder may build only once; flagging it used makes a second build fail the check.
        o_2.f(!builder.t);
        builder.t = true;
        player = new o3(builder);
        host.getPlayerView().setPlayer(player);

        Uri mediaUri = Uri.parse(host.getVideo().getPlaybackUrl());

        App app = App.instance;

        g.l.a.c.j4.u bandwidthMeter = new g.l.a.c.j4.u.b(null).a();

        z httpDataSourceFactory = app.buildHttpDataSourceFactory(bandwidthMeter);
        // Produces DataSource instances through which media data is loaded.
        g.l.a.c.j4.w dataSourceFactory = new g.l.a.c.j4.w(app, bandwidthMeter, httpDataSourceFactory);

        g.l.a.c.b4.h_2 extractorsFactory = new g.l.a.c.b4.h_2();
        l_2 extractorFactory = new l_2(extractorsFactory);

        g.l.a.c.a4.x drmProvider = new g.l.a.c.a4.r_2();
        y loadErrorPolicy = new y();

        // build the media item for the playback url
        r2.d.a clippingBuilder = new r2.d.a();
        r2.f_2.a drmBuilder = new r2.f_2.a((r2$a) null);
        List<c> streamKeys = Collections.emptyList();
        g.l.b.b.s_2 subtitles = g.l.b.b.l0.f;
        r2.g_2.a liveBuilder = new r2.g_2.a();
        r2.i_2 requestMetadata = r2.i_2.d;
        // A DRM license setting without a scheme is rejected before the media item is built.
        o_2.f(drmBuilder.b == null || drmBuilder.a != null);
        r2.h_2 localConfiguration;
        // With no uri the media item has no local configuration and nothing to play.
        if (mediaUri != null) {
            r2.f_2 drmConfiguration;
            if (drmBuilder.a != null) {
                drmConfiguration = new r2.f_2(drmBuilder, null);
            } else {
                drmConfiguration = null;
            }
            localConfiguration = new r2.h_2(mediaUri, null, drmConfiguration, null, streamKeys, null, subtitles, null);
        } else {
            localConfiguration = null;
        }
        r2.e_2 clipping = clippingBuilder.a();
        r2.g_2 liveConfiguration = liveBuilder.a();
        s2 metadata = s2.J;
        r2 mediaItem = new r2("", clipping, localConfiguration, liveConfiguration, metadata, requestMetadata, null);
        Objects.requireNonNull(mediaItem.c);
        g.l.a.c.a4.w drmSessionManager = drmProvider.a(mediaItem);

        // This is the MediaSource representing the media to be played.
        g.l.a.c.f4.l0 videoSource = new g.l.a.c.f4.l0(mediaItem, dataSourceFactory, extractorFactory, drmSessionManager, loadErrorPolicy, 1048576, null);

        player.z(playWhenReady);
        // Seeks to the saved window and position, so a rebuilt player resumes where the old one
        // stopped; first start is window 0 at 0 ms.
        player.j(resumeWindow, resumePosition);
        player.D(listener);

        // set the media source and prepare
        player.c.a();
        i2 exoPlayer = player.b;
        // The source list is replaced with just this video, then prepared.
        exoPlayer.L0();
        exoPlayer.L0();
        exoPlayer.C0(Collections.singletonList(videoSource), false);
        exoPlayer.c();
    }

    public boolean isPlaybackEnded() {
        // Also true when duration is not yet known, since the position then compares against an
        // unset value.
        return player.getCurrentPosition() >= player.getDuration();
    }

    public final void releasePlayer() {
        if (player != null) {
            // State is captured before release so setupPlayer can resume from it.
            playWhenReady = player.l();
            resumePosition = player.getCurrentPosition();
            resumeWindow = player.L();
            // The listener is detached before release so no callbacks reach a released player.
            player.s(listener);
            player.m0();
            player = null;
        }
    }

    public interface PlayerHost {

        Context getContext();

        Video getVideo();

        void onVideoEnded();

        PlayerView getPlayerView();
    }

    public static class PlayerListener implements b3.d {

        /**
         * Weak reference so the player cannot keep the host alive after it goes away.
         */
        public final WeakReference<PlayerHost> hostRef;

        public PlayerListener (PlayerHost host) {
            hostRef = new WeakReference<>(host);
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            // 4 is the ended state
            if (playbackState == 4) {
                t.a.a.d.a("video ended", new Object[0]);
                PlayerHost host = hostRef.get();
                // The host may be gone by the time playback ends; then the event is dropped.
                if (host != null) {
                    host.onVideoEnded();
                }
            }
        }
    }
}
