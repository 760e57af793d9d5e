package com.pritenix.collector.gold;

import android.content.Context;

import com.dz.collector.android.collector.DZEventCollector;
import com.dz.collector.android.eventtypes.EventBuilder;
import com.dz.collector.android.eventtypes.EventType;
import com.dz.collector.android.eventtypes.FluxDataType;
import com.dz.collector.android.eventtypes.MetadataType;
import com.dz.collector.android.model.DynamicEventsHolder;
import com.dz.collector.android.statemachine.State;
import com.dz.collector.android.v2.EventMessage;
import com.dz.collector.android.v2.enums.VideoType;
import com.dz.collector.android.v2.plugin.DzPluginAdListener;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The collector of an ExoPlayer: it listens to the player and turns its changes into events (a
 * media request for each new item, buffering, playing, pause and resume, seeks, renditions,
 * volume, errors and completion), led through the player state machine. On each timer tick it
 * offers a heartbeat while content plays, and sends the content milestones the configuration
 * asks for as playback passes them. Ad SDK events go to the registered ad plug-in.
 */
public class ExoPlayerEventCollector extends DZEventCollector implements Player.Listener {

    public ExoPlayer player;
    public Context context;
    public String playerVersion = Constants.PLAYER_VERSION;
    public boolean recordingEvents = true;
    public String currentSource;
    public long heartbeatCount;
    public float lastVolume = -1;
    public boolean buffering;
    public boolean paused;
    public List<Long> contentMilestones = new ArrayList<>();
    public final Set<Long> milestonesSent = new HashSet<>();

    /**
     * Starts the collector on the context and attaches it to the player; returns itself.
     */
    public DZEventCollector init(ExoPlayer player, Context context, String version) {
        this.context = context;
        if (version != null) {
            this.playerVersion = version;
        }
        init(context);
        setPlayer(player);
        return this;
    }

    public void setPlayer(ExoPlayer newPlayer) {
        if (player != null) {
            player.removeListener(this);
        }
        player = newPlayer;
        if (player != null) {
            player.addListener(this);
            onMediaItemTransition(player.getCurrentMediaItem(), Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED);
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setStartRecordingEvents(boolean enabled) {
        recordingEvents = enabled;
    }

    /** The app left the screen: content that was playing counts as paused. */
    public void onStop() {
        if (player != null && player.isPlaying()) {
            paused = true;
            send(EventType.PAUSE, State.CT_PAUSED);
        }
    }

    public void releasePlayer() {
        if (player != null) {
            player.removeListener(this);
            setState(State.IDLE, position(), null, false);
            player = null;
        }
    }

    /** Forgets the content session: the next item starts a new one with fresh counters. */
    public void resetStorageData() {
        currentSource = null;
        heartbeatCount = 0;
        milestonesSent.clear();
        resetValueNewContentSession();
    }

    public void trackIMAAdEvent(AdEvent event) {
        DzPluginAdListener listener = adListener();
        if (listener != null) {
            listener.onAdEvent(event);
        }
    }

    public void trackIMAAdErrorEvent(AdErrorEvent event) {
        DzPluginAdListener listener = adListener();
        if (listener != null) {
            listener.onAdError(event);
        }
    }

    /**
     * Adds what the player shows now to an outgoing event; while recording is off the event is
     * dropped.
     */
    @Override
    public EventMessage onTimer(EventMessage message) {
        if (!recordingEvents) {
            return null;
        }
        message.setVideoType(VideoType.CONTENT);
        message.addMetadata(MetadataType.VIDEO_TYPE, VideoType.CONTENT.getValue());
        message.addMetadata(MetadataType.SOURCE, currentSource);
        if (player != null) {
            MediaItem item = player.getCurrentMediaItem();
            if (item != null && item.mediaMetadata.title != null) {
                message.addMetadata(MetadataType.TITLE, item.mediaMetadata.title.toString());
            }
            long duration = player.getDuration();
            if (duration != C.TIME_UNSET) {
                message.addMetadata(MetadataType.DURATION, duration / 1000.0);
            }
            message.addMetrics(FluxDataType.PLAYHEAD_POSITION_SEC, position() / 1000.0);
        }
        return message;
    }

    /**
     * Called with the configuration's lists once connected, and with an empty holder on each timer
     * tick, which gets a heartbeat while content plays.
     */
    @Override
    public void configure(DynamicEventsHolder holder) {
        if (holder.getCmList() != null) {
            contentMilestones = new ArrayList<>(holder.getCmList());
            return;
        }
        if (player != null && player.isPlaying()) {
            heartbeatCount++;
            EventMessage heartbeat = EventBuilder.build(EventType.HEARTBEAT.getValue());
            heartbeat.addMetadata(MetadataType.HEARTBEAT_COUNT, heartbeatCount);
            holder.getMessages().add(heartbeat);
            checkMilestones();
        }
    }

    private void checkMilestones() {
        long duration = player.getDuration();
        if (duration == C.TIME_UNSET || duration <= 0) {
            return;
        }
        long percent = position() * 100 / duration;
        for (Long milestone : contentMilestones) {
            if (milestone != null && percent >= milestone && milestonesSent.add(milestone)) {
                EventMessage message = EventBuilder.build(EventType.MILESTONE.getValue());
                message.addMetadata(MetadataType.MILESTONE_PERCENT, milestone / 100.0);
                addEvent(message);
            }
        }
    }

    @Override
    public void onMediaItemTransition(MediaItem item, int reason) {
        String source = item == null || item.localConfiguration == null ? null : item.localConfiguration.uri.toString();
        if (source == null || source.equals(currentSource)) {
            return;
        }
        currentSource = source;
        heartbeatCount = 0;
        milestonesSent.clear();
        resetValueNewContentSession();
        addEvent(EventBuilder.build(EventType.PLAY_REQUEST.getValue()));
        send(EventType.MEDIA_REQUEST, State.CT_REQUESTED);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_BUFFERING) {
            buffering = true;
            send(EventType.BUFFER_START, State.CT_BUFFERING);
        } else if (playbackState == Player.STATE_READY && buffering) {
            buffering = false;
            addEvent(EventBuilder.build(EventType.BUFFER_END.getValue()));
        } else if (playbackState == Player.STATE_ENDED) {
            buffering = false;
            send(EventType.PLAYBACK_COMPLETE, State.CT_COMPLETED);
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (isPlaying) {
            send(paused ? EventType.RESUME : EventType.PLAYING, State.CT_PLAYING);
            paused = false;
        } else if (player != null && !player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_READY) {
            paused = true;
            send(EventType.PAUSE, State.CT_PAUSED);
        }
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        if (reason != Player.DISCONTINUITY_REASON_SEEK) {
            return;
        }
        EventMessage start = EventBuilder.build(EventType.SEEK_START.getValue());
        start.addMetadata(MetadataType.SEEK_START_POINT, oldPosition.positionMs);
        setState(State.CT_SEEKING, oldPosition.positionMs, start, true);
        EventMessage end = EventBuilder.build(EventType.SEEK_END.getValue());
        end.addMetadata(MetadataType.SEEK_END_POINT, newPosition.positionMs);
        setState(State.CT_SEEKED, newPosition.positionMs, end, true);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        EventMessage message = EventBuilder.build(EventType.RENDITION_CHANGE.getValue());
        message.addMetadata(MetadataType.PLAYER_WIDTH, videoSize.width);
        message.addMetadata(MetadataType.PLAYER_HEIGHT, videoSize.height);
        addEvent(message);
    }

    @Override
    public void onVolumeChanged(float volume) {
        if (lastVolume == 0 && volume > 0) {
            addEvent(EventBuilder.build(EventType.UNMUTE.getValue()));
        } else if (lastVolume != 0 && volume == 0) {
            addEvent(EventBuilder.build(EventType.MUTE.getValue()));
        } else {
            addEvent(EventBuilder.build(EventType.VOLUME_CHANGE.getValue()));
        }
        lastVolume = volume;
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        EventMessage message = EventBuilder.build(EventType.ERROR.getValue());
        message.addMetadata(MetadataType.ERROR_CODE, error.errorCode);
        message.addMetadata(MetadataType.ERROR_MSG, error.getMessage());
        setState(State.CT_ERROR, position(), message, true);
    }

    private void send(EventType type, State state) {
        setState(state, position(), EventBuilder.build(type.getValue()), true);
    }

    private long position() {
        return player == null ? 0 : player.getCurrentPosition();
    }
}
