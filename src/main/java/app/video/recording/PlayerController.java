/*
 * Wraps an ExoPlayer that plays one host-supplied video from its playback URL. setupPlayer builds
 * the player, binds it to the host's PlayerView, wraps the URL in a progressive media source and
 * prepares it, resuming from the saved item index, position and play-when-ready flag.
 * releasePlayer stores those three values before releasing the player, so a later setupPlayer
 * continues where playback stopped. A PlayerListener forwards the ended state to the host.
 */
package app.video.recording;

import android.content.Context;
import android.net.Uri;

import com.prinorix.app.App;
import com.prinorix.entity.Video;
import com.google.android.exoplayer2.ui.PlayerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.HttpDataSource;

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
    /**
     * Null until setupPlayer runs and again after releasePlayer; isPlaybackEnded assumes it is
     * non-null.
     */
    public ExoPlayer player;

    // Exoplayer state
    public boolean playWhenReady = false;
    /**
     * Saved by releasePlayer and applied by the next setupPlayer. On first setup they start paused
     * at item 0, position 0.
     */
    public int resumeWindow = 0;
    public long resumePosition = 0;

    public PlayerController (PlayerHost host) {
        this.host = host;
        // The listener is created once and reused, so releasePlayer removes the same instance that
        // setupPlayer added.
        this.listener = new PlayerListener(host);
    }

    public final void setupPlayer() {

        Context context = host.getContext();

        ExoPlayer.Builder builder = new ExoPlayer.Builder(context);

        DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector(context);
        Objects.requireNonNull(defaultTrackSelector);
        builder.setTrackSelector(defaultTrackSelector);
        player = builder.build();
        // The view gets the newly built player so that it renders this instance's output.
        host.getPlayerView().setPlayer(player);

        Uri mediaUri = Uri.parse(host.getVideo().getPlaybackUrl());

        App app = App.instance;

        // The same bandwidth meter is passed to both the HTTP factory and the data source factory.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(null).build();

        // The app supplies the HTTP factory for network URLs. DefaultDataSourceFactory wraps it
        // and also serves non-HTTP URIs such as local files.
        HttpDataSource.Factory httpDataSourceFactory = app.newRequestConfig(bandwidthMeter);
        // Produces DataSource instances through which media data is loaded.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(app, bandwidthMeter, httpDataSourceFactory);

        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        DrmSessionManagerProvider drmProvider = new DefaultDrmSessionManagerProvider();
        DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();

        // build the media item for the playback url
        MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();
        List<StreamKey> streamKeys = Collections.emptyList();
        com.google.common.collect.ImmutableList subtitles = com.google.common.collect.ImmutableList.of();
        MediaItem.LiveConfiguration.Builder liveBuilder = new MediaItem.LiveConfiguration.Builder();
        MediaItem.RequestMetadata requestMetadata = MediaItem.RequestMetadata.EMPTY;
        // A DRM license setting without a scheme is rejected before the media item is built.
        // With no uri the media item has no local configuration and nothing to play.
        MediaItem.ClippingConfiguration clipping = clippingBuilder.build();
        MediaItem.LiveConfiguration liveConfiguration = liveBuilder.build();
        MediaMetadata metadata = MediaMetadata.EMPTY;
        // The media id is empty and every optional setting is a default, so the item carries only
        // the playback URI.
        MediaItem mediaItem = new MediaItem.Builder().setMediaId("").setUri(mediaUri).setStreamKeys(streamKeys).setSubtitleConfigurations(subtitles)
                .setClippingConfiguration(clipping).setLiveConfiguration(liveConfiguration).setMediaMetadata(metadata).setRequestMetadata(requestMetadata).build();

        // This is the MediaSource representing the media to be played.
        ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).setDrmSessionManagerProvider(drmProvider)
                .setLoadErrorHandlingPolicy(loadErrorPolicy).setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(mediaItem);

        // Play-when-ready, item index and position are set before the source is attached, so a
        // rebuilt player resumes at the position that releasePlayer saved.
        player.setPlayWhenReady(playWhenReady);
        player.seekTo(resumeWindow, resumePosition);
        // The listener is attached before prepare so that it sees every state change of this
        // playback, including the end.
        player.addListener(listener);

        // set the media source and prepare
        // The source list is replaced with just this video, then prepared.
        player.setMediaSources(Collections.singletonList(videoSource), false);
        // prepare starts loading; playback begins once enough is buffered, and only if
        // playWhenReady is true.
        player.prepare();
    }

    public boolean isPlaybackEnded() {
        // Compares the current position with the duration, both in milliseconds; the result is
        // true once the position reaches the end.
        return player.getCurrentPosition() >= player.getDuration();
    }

    public final void releasePlayer() {
        if (player != null) {
            // The state is read before release, because the released player can no longer be
            // queried.
            playWhenReady = player.getPlayWhenReady();
            resumePosition = player.getCurrentPosition();
            resumeWindow = player.getCurrentMediaItemIndex();
            // Detaches the shared listener before releasing the player.
            player.removeListener(listener);
            player.release();
            // Nulling the field makes a second releasePlayer call a no-op.
            player = null;
        }
    }

    /**
     * Implemented by the screen that shows the video. setupPlayer reads its context, video and
     * view, and the listener calls onVideoEnded.
     */
    public interface PlayerHost {

        Context getContext();

        Video getVideo();

        void onVideoEnded();

        PlayerView getPlayerView();
    }

    public static class PlayerListener implements Player.Listener {

        /**
         * The weak reference keeps the listener from holding the host alive; if the host has been
         * collected, the end event is dropped.
         */
        public final WeakReference<PlayerHost> hostRef;

        public PlayerListener (PlayerHost host) {
            hostRef = new WeakReference<>(host);
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            // 4 is the ended state
            if (playbackState == 4) {
                timber.log.Timber.d("video ended", new Object[0]);
                PlayerHost host = hostRef.get();
                if (host != null) {
                    host.onVideoEnded();
                }
            }
        }
    }
}
