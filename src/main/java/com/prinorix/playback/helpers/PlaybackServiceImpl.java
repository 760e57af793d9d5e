package com.prinorix.playback.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.estrellatv.R;
import com.prinorix.app.App;
import com.prinorix.entity.Video;

import app.download.ui.ViewUtils;
import app.player.showcase.PlaybackSession;
import app.playback.presenter.ArgumentsExtractor;
import app.playback.presenter.DrmSchemeConsumer;
import app.playback.presenter.KeyVideoExtractor;
import app.playback.presenter.PlaybackPresenter;
import app.playback.presenter.PlaybackSessionCallback;
import app.playback.presenter.PlaybackUrlConsumer;
import app.playback.presenter.PlayerCastFunction;
import app.playback.presenter.VideoLoadConsumer;

import java8.util.Optional;

/**
 * Keeps the single playback session running while its screen is away (ad-supported and background
 * audio playback). It hands the video and DRM arguments it is started with to the session's
 * presenter, runs the transport actions of its notification and media session on it, and shows
 * the playing item in a media notification.
 */
public class PlaybackServiceImpl extends Service implements PlaybackPresenter.PlaybackService {

    public static final int NOTIFICATION_ID = 7001;
    public static final String CHANNEL_ID = "playback";

    /**
     * Builds the intent that starts or stops the service.
     */
    public static final class Companion {
        private Companion() {
        }

        public static Intent createIntent(Context context) {
            return new Intent(context, PlaybackServiceImpl.class);
        }
    }

    /**
     * Binder handed to bound clients; it gives the running service.
     */
    public class LocalBinder extends Binder {
        public PlaybackServiceImpl getService() {
            return PlaybackServiceImpl.this;
        }
    }

    public final LocalBinder binder = new LocalBinder();
    public MediaSessionCompat mediaSession;
    public boolean foreground;

    /**
     * Binds the client, creating the service when it does not run.
     */
    public static void bind(Context context, ServiceConnection connection) {
        if (context != null) {
            context.bindService(Companion.createIntent(context), connection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * The presenter of the single playback session, when there is one.
     */
    public Optional<PlaybackPresenter> getPresenter() {
        return Optional.ofNullable(App.instance.component.showcasePlaybackManager().getSingleSession())
                .map(PlaybackSession::getPlaybackManager)
                .map(PlayerCastFunction.instance);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mediaSession = new MediaSessionCompat(this, "PlaybackService");
        mediaSession.setCallback(new PlaybackSessionCallback(this));
        mediaSession.setActive(true);
        attach();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        attach();
        if (intent != null) {
            // A video without a session starts the single session with it; a session that plays
            // another video is switched to it.
            Video video = (Video) Optional.ofNullable(intent).map(KeyVideoExtractor.instance).orElse(null);
            PlaybackPresenter presenter = getPresenter().orElse(null);
            if (video != null && presenter == null) {
                App.instance.component.showcasePlaybackManager().playSingle(video);
                attach();
            } else if (video != null && (presenter.getVideo() == null
                    || !String.valueOf(video.getId()).equals(presenter.getVideo().getId()))) {
                new VideoLoadConsumer(this).accept(video);
            }
            Optional.ofNullable(intent).map(ArgumentsExtractor.instance).ifPresent(new DrmSchemeConsumer(this));
            Optional.ofNullable(intent.getAction()).ifPresent(new PlaybackUrlConsumer(this));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        attach();
        return binder;
    }

    @Override
    public void onDestroy() {
        PlaybackPresenter presenter = getPresenter().orElse(null);
        if (presenter != null && presenter.serviceOptional.orElse(null) == this) {
            presenter.serviceOptional = Optional.empty();
        }
        if (foreground) {
            stopForeground(true);
            foreground = false;
        }
        mediaSession.setActive(false);
        mediaSession.release();
        super.onDestroy();
    }

    /**
     * Makes this service the one the session's presenter reports to.
     */
    public final void attach() {
        PlaybackPresenter presenter = getPresenter().orElse(null);
        if (presenter != null) {
            presenter.serviceOptional = Optional.<PlaybackPresenter.PlaybackService>of(this);
        }
    }

    /**
     * Playback started: the service goes to the foreground with its notification.
     */
    public void start() {
        startForeground(NOTIFICATION_ID, buildNotification());
        foreground = true;
    }

    /**
     * Shows the notification again so its title and play or pause action follow the presenter.
     */
    public void refreshNotification() {
        if (foreground) {
            NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, buildNotification());
        }
    }

    /**
     * Audio with ads goes on in the background only after its ads; the user is told so.
     */
    public void showAudioAdsBackgroundToast() {
        ViewUtils.showToastLong(this, R.string.audio_ads_background);
    }

    public final Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            NotificationChannel channel = ViewUtils.createChannelIfAbsent(this, manager, CHANNEL_ID);
            if (channel != null) {
                manager.createNotificationChannel(channel);
            }
        }
        PlaybackPresenter presenter = getPresenter().orElse(null);
        Video video = presenter != null ? presenter.getVideo() : null;
        boolean playing = presenter != null && presenter.isPlaying();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_video_play)
                .setContentTitle(video != null ? video.getName() : getString(R.string.app_name))
                .setOnlyAlertOnce(true)
                .setOngoing(playing)
                .addAction(0, getString(R.string.rewind), action("com.prinorix.playback.fast_backward", 1))
                .addAction(0, getString(playing ? R.string.pause : R.string.play),
                        action(playing ? "com.prinorix.playback.pause" : "com.prinorix.playback.play", 2))
                .addAction(0, getString(R.string.fast_forward), action("com.prinorix.playback.fast_forward", 3))
                .setDeleteIntent(action("com.prinorix.playback.stop", 4));
        return builder.build();
    }

    private PendingIntent action(String action, int requestCode) {
        Intent intent = Companion.createIntent(this).setAction(action);
        return PendingIntent.getService(this, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
