package app.player.showcase;

import com.prinorix.entity.Video;

import app.playback.access.SegmentFinder;
import app.playback.control.PlayerControls;

import java8.util.Optional;

import java.util.ArrayDeque;
import java.util.Deque;

public class ShowcasePlaybackManager {

    public enum PlaybackMode {NONE, SINGLE, SHOWCASES}

    private PlaybackMode playbackMode = PlaybackMode.NONE;
    private PlaybackSession singleSession;
    private final Deque<PlaybackSession> showcasesSessionsQueue = new ArrayDeque<>();
    private String activeSessionId = null;

    //----------------------------------------------------------
    // public methods
    //----------------------------------------------------------

    public void initShowcaseSessions() {
        timber.log.Timber.d("initShowcaseSessions", new Object[0]);
        playbackMode = PlaybackMode.SHOWCASES;
    }

    public PlaybackSession getSingleSession() {
        return singleSession;
    }

    public Optional<SegmentFinder> getSegmentFinder() {
        return Optional.ofNullable(singleSession)
                .map(PlaybackSession::getPlaybackManager)
                .map(PlayerControls::getPlaybackInfo);
    }

    public void destroyShowcaseSessions() {
        timber.log.Timber.d("destroyShowcaseSessions", new Object[0]);
        for (PlaybackSession sessionInfo : this.showcasesSessionsQueue) {
            if (sessionInfo != null) {
                sessionInfo.getPlaybackManager().reset();
                sessionInfo.getPlaybackManager().destroy();
            }
        }
        this.showcasesSessionsQueue.clear();
        if (playbackMode == PlaybackMode.SHOWCASES) {
            playbackMode = PlaybackMode.NONE;
        }
    }

    public void destroySingleSession() {
        if (singleSession != null) {
            singleSession.getPlaybackManager().destroy();
        }
        singleSession = null;
        if (playbackMode == PlaybackMode.SINGLE) {
            playbackMode = PlaybackMode.NONE;
        }
    }

    public static PlaybackSession configureShowcaseSession(PlaybackSession sessionInfo, int showcaseId, Video video) {
        sessionInfo.setState(0);
        sessionInfo.setPlaybackSessionId(sessionIdFor(showcaseId));
        video.setUsingShowcasePlayer(true);
        sessionInfo.getPlaybackManager().load(video);
        return sessionInfo;
    }

    public PlaybackSession getPlaybackSession(String sessionId) {
        timber.log.Timber.d("getPlaybackSession %s", new Object[]{sessionId});
        PlaybackSession result = null;
        if (sessionId != null) {
            for (PlaybackSession sessionInfo : this.showcasesSessionsQueue) {
                if (sessionInfo != null && sessionId.equals(sessionInfo.getPlaybackSessionId())) {
                    result = sessionInfo;
                    break;
                }
            }
        }
        return result;
    }

    public PlaybackSession addShowcaseSessionLast(int showcase, Video video) {
        PlaybackSession sessionInfo;
        // once three sessions are queued, the one at the front is reused
        if (this.showcasesSessionsQueue.size() >= 3) {
            sessionInfo = this.showcasesSessionsQueue.pollFirst();
            if (sessionInfo != null) {
                sessionInfo.getPlaybackManager().reset();
            }
        } else {
            sessionInfo = new PlaybackSession(true);
        }
        configureShowcaseSession(sessionInfo, showcase, video);
        this.showcasesSessionsQueue.addLast(sessionInfo);
        logSessions();
        return sessionInfo;
    }

    public PlaybackSession addShowcaseSessionFirst(int showcaseId, Video video) {
        PlaybackSession sessionInfo;
        // once three sessions are queued, the one at the back is reused
        if (this.showcasesSessionsQueue.size() >= 3) {
            sessionInfo = this.showcasesSessionsQueue.pollLast();
            if (sessionInfo != null) {
                sessionInfo.getPlaybackManager().reset();
            }
        } else {
            sessionInfo = new PlaybackSession(true);
        }
        configureShowcaseSession(sessionInfo, showcaseId, video);
        this.showcasesSessionsQueue.addFirst(sessionInfo);
        logSessions();
        return sessionInfo;
    }


    public void setInactiveSession(String sessionId) {
        timber.log.Timber.d("setInactiveSession %s", new Object[]{sessionId});
        if (sessionId == null) {
            return;
        }
        for (PlaybackSession sessionInfo : this.showcasesSessionsQueue) {
            if (sessionInfo != null && sessionId.equals(sessionInfo.getPlaybackSessionId())) {
                sessionInfo.setState(0);
                break;
            }
        }
    }

    public void refreshActiveSession() {
        setSessionActive(activeSessionId);
    }

    public void setSessionActive(String sessionId) {
        timber.log.Timber.d("setSessionActive %s", new Object[]{sessionId});

        if (sessionId == null) {
            this.activeSessionId = null;
        } else {
            for (PlaybackSession sessionInfo : this.showcasesSessionsQueue) {
                if (sessionInfo != null && sessionId.equals(sessionInfo.getPlaybackSessionId())) {
                    sessionInfo.setState(1);
                    this.activeSessionId = sessionId;
                } else if (sessionInfo != null &&
                        sessionInfo.getState() == 1) {
                    sessionInfo.setState(0);
                }
            }
        }

        ResumeSessionConsumer consumer = ResumeSessionConsumer.INSTANCE;
        Optional<PlayerControls> playbackManager = getPlaybackManagerById(sessionId);
        Object obj = playbackManager.orElse(null);
        if (obj != null) {
            consumer.accept(obj);
        }
    }

    public void stopActiveSession() {
        PauseSessionConsumer consumer = PauseSessionConsumer.INSTANCE;
        Optional<PlayerControls> playbackManager = getPlaybackManagerById(activeSessionId);
        Object obj = playbackManager.orElse(null);
        if (obj != null) consumer.accept(obj);
    }

    public Optional<PlayerControls> getPlaybackManagerById(String sessionId) {
        return Optional.ofNullable(getPlaybackSession(sessionId))
                .map(PlaybackSession::getPlaybackManager);
    }

    public void playSingle(Video video) {
        playbackMode = PlaybackMode.SINGLE;
        if (singleSession == null) {
            singleSession = new PlaybackSession(false);
            singleSession.setState(1);
            singleSession.setPlaybackSessionId("single_playback_session_id");
            activeSessionId = "single_playback_session_id";
        }
        singleSession.getPlaybackManager().load(video);
    }

    public PlaybackMode getPlaybackMode() {
        return playbackMode;
    }

    public static String sessionIdFor(int showcaseId) {
        return "showcase:" + showcaseId;
    }

    public Optional<SegmentFinder> getMetadataById(String sessionId) {
        return Optional.ofNullable(getPlaybackSession(sessionId))
                .map(PlaybackSession::getPlaybackManager)
                .map(PlayerControls::getPlaybackInfo);
    }

    public String getActiveSessionId() {
        return activeSessionId;
    }

    public PlaybackSession getActiveSession() {
        timber.log.Timber.d("getActiveSession", new Object[0]);
        PlaybackSession result = null;
        if (playbackMode == PlaybackMode.SINGLE) {
            result = singleSession;
        } else if (playbackMode == PlaybackMode.SHOWCASES) {
            for (PlaybackSession sessionInfo : this.showcasesSessionsQueue) {
                if (sessionInfo != null &&
                        sessionInfo.getState() == 1) {
                    timber.log.Timber.d("getActiveSession %s", new Object[]{sessionInfo.getPlaybackSessionId()});
                    result = sessionInfo;
                    break;
                }
            }
        }
        return result;
    }

    public final void logSessions() {
        StringBuilder sb = new StringBuilder();
        sb.append("----")
                .append("Sessions count: ")
                .append(this.showcasesSessionsQueue.size())
                .append(", Session id: ");
        for (PlaybackSession sessionInfo : this.showcasesSessionsQueue) {
            sb.append(sessionInfo.getPlaybackSessionId()).append(", ");
        }
        timber.log.Timber.d(sb.toString(), new Object[0]);
    }
}
