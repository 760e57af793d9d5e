/*
 * Stand-in for ConnectSDK (cast and second-screen devices), which no registry serves. This is the
 * cast service of the stand-in's own device, which DiscoveryManager lists: it records what the app
 * sends it, and its receiver app answers the app's state requests from what it was sent and from
 * the app's backend; nothing plays on a real device. Only the members the app calls are here.
 */
package com.connectsdk.service;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.WebAppLauncher;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;
import com.connectsdk.service.sessions.LaunchSession;
import com.connectsdk.service.sessions.WebAppSession;
import com.connectsdk.service.sessions.WebAppSessionListener;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Google Cast service of the stand-in's device. It plays media (it only keeps its address,
 * title and position), launches the receiver app and hands it the app's messages. Every launch,
 * message, media address and media command it is sent is recorded in {@link #received}.
 */
public class CastService extends DeviceService implements MediaPlayer, MediaControl, VolumeControl, WebAppLauncher {

    public static String applicationID;

    public static void setApplicationID(String id) {
        applicationID = id;
    }

    /**
     * What the app sent the device, in order: "launch APP_ID", each receiver message as sent,
     * "media URL", and "play", "pause", "stop" and "seek MILLIS".
     */
    public final List<String> received = new CopyOnWriteArrayList<>();
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The running receiver app, null when none runs.
     */
    public Receiver receiver;
    public String mediaUrl;
    public String mediaTitle;
    public boolean playing;
    public float volume = 1f;
    /**
     * The media position in milliseconds when it last started, paused or was moved, and when that
     * was on the device's clock.
     */
    private long position;
    private long positionTime;

    public CastService(Context context) {
        this.context = context;
    }

    @Override
    public void launchWebApp(String webAppId, WebAppLauncher.LaunchListener listener) {
        received.add("launch " + webAppId);
        final Receiver launched = new Receiver();
        receiver = launched;
        handler.post(() -> listener.onSuccess(launched));
    }

    @Override
    public void playMedia(String url, String mimeType, String title, String description, String iconSrc,
                          boolean shouldLoop, MediaPlayer.LaunchListener listener) {
        received.add("media " + url);
        mediaUrl = url;
        mediaTitle = title;
        playing = false;
        moveTo(0);
        final MediaLaunchObject launched = new MediaLaunchObject(new LaunchSession("media", this::stopMedia), this);
        handler.post(() -> listener.onSuccess(launched));
    }

    @Override
    public void play(ResponseListener<Object> listener) {
        received.add("play");
        setPlaying(true);
        done(listener);
    }

    @Override
    public void pause(ResponseListener<Object> listener) {
        received.add("pause");
        setPlaying(false);
        done(listener);
    }

    @Override
    public void stop(ResponseListener<Object> listener) {
        received.add("stop");
        stopMedia();
        done(listener);
    }

    @Override
    public void seek(long position, ResponseListener<Object> listener) {
        received.add("seek " + position);
        moveTo(position);
        done(listener);
    }

    @Override
    public void getPosition(PositionListener listener) {
        listener.onSuccess(positionMillis());
    }

    @Override
    public void getDuration(DurationListener listener) {
        listener.onError(new ServiceCommandError("the media's length is not known"));
    }

    @Override
    public ServiceSubscription<PlayStateListener> subscribePlayState(PlayStateListener listener) {
        return removed -> {
        };
    }

    @Override
    public void getVolume(VolumeListener listener) {
        listener.onSuccess(volume);
    }

    /**
     * The receiver stops and the media with it.
     */
    @Override
    public void disconnect() {
        receiver = null;
        stopMedia();
    }

    public long positionMillis() {
        return position + (playing ? SystemClock.elapsedRealtime() - positionTime : 0);
    }

    private void setPlaying(boolean play) {
        moveTo(positionMillis());
        playing = play && mediaUrl != null;
    }

    private void moveTo(long millis) {
        position = millis;
        positionTime = SystemClock.elapsedRealtime();
    }

    private void stopMedia() {
        playing = false;
        mediaUrl = null;
        mediaTitle = null;
        moveTo(0);
    }

    private void done(ResponseListener<Object> listener) {
        if (listener != null) {
            handler.post(() -> listener.onSuccess(null));
        }
    }

    /**
     * The app's receiver running on the device. It keeps the user's token ("token://TOKEN/..."),
     * plays a station ("station://ID") with the tracks the app's backend gives for it, plays or
     * pauses ("state://playpause") and moves ("state://seek/SECONDS") the cast media, and answers
     * "radio://retrieve" with the station's state and "state://retrieve" with the media's.
     */
    public final class Receiver implements WebAppSession {

        public WebAppSessionListener listener;
        public String token;
        public String stationId;
        public JSONObject track;
        private long trackStart;

        @Override
        public void sendMessage(String message, ResponseListener<Object> responseListener) {
            received.add(message);
            Uri uri = Uri.parse(message);
            String command = uri.getScheme() + "://" + uri.getAuthority();
            try {
                if ("token".equals(uri.getScheme())) {
                    token = uri.getAuthority();
                } else if ("station".equals(uri.getScheme())) {
                    stationId = uri.getAuthority();
                    track = null;
                    fetchTrack("radio_play");
                } else if (command.equals("radio://retrieve")) {
                    reply(new JSONObject().put("radio", radioState()));
                } else if (command.equals("state://retrieve")) {
                    reply(new JSONObject().put("video", new JSONObject().putOpt("title", mediaTitle)
                            .put("progress", positionMillis() / 1000).put("is_playing", playing)));
                } else if (command.equals("state://playpause")) {
                    setPlaying(!playing);
                } else if (command.equals("state://seek")) {
                    moveTo(Long.parseLong(uri.getLastPathSegment()) * 1000);
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            done(responseListener);
        }

        @Override
        public void setWebAppSessionListener(WebAppSessionListener listener) {
            this.listener = listener;
        }

        @Override
        public void disconnectFromWebApp() {
            listener = null;
        }

        /**
         * The station's state; a track played to its end moves the station on to the next.
         */
        private JSONObject radioState() throws JSONException {
            JSONObject radio = new JSONObject();
            if (track == null) {
                return radio.put("state", stationId == null ? "idle" : "loading");
            }
            long duration = track.optLong("duration");
            long progress = (SystemClock.elapsedRealtime() - trackStart) / 1000;
            if (duration > 0 && progress >= duration) {
                track = null;
                fetchTrack("radio_advance");
                return radio.put("state", "loading");
            }
            return radio.put("state", "active").put("track_name", track.optString("name"))
                    .put("artist_name", track.optString("artist")).put("album_name", track.optString("album"))
                    .put("thumbnail_url", track.optString("thumbnail_url")).put("duration", duration)
                    .put("progress", progress).put("is_playing", true).put("is_liked", track.optBoolean("is_liked"));
        }

        private void reply(JSONObject answer) {
            handler.post(() -> {
                if (listener != null) {
                    listener.onReceiveMessage(this, answer.toString());
                }
            });
        }

        /**
         * Asks the app's backend (the host of the app's settings.plist) for the station's track,
         * off the main thread, and plays it from its start.
         */
        private void fetchTrack(String request) {
            final String station = stationId;
            new Thread(() -> {
                try {
                    JSONObject answer = new JSONObject(get(backend() + request + "?provider=cast&station_id="
                            + encode(station) + "&token=" + encode(token)));
                    JSONObject first = answer.getJSONArray("objects").getJSONObject(0);
                    handler.post(() -> {
                        if (station.equals(stationId)) {
                            track = first;
                            trackStart = SystemClock.elapsedRealtime();
                        }
                    });
                } catch (Exception e) {
                    timber.log.Timber.w("The receiver could not load station %s: %s", station, e);
                }
            }).start();
        }

        private String backend() throws Exception {
            try (InputStream in = context.getAssets().open("settings.plist")) {
                NSDictionary network = (NSDictionary) ((NSDictionary) PropertyListParser.parse(in)).objectForKey("network");
                return "http://" + network.objectForKey("host") + "/";
            }
        }

        private String get(String address) throws Exception {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                if (connection.getResponseCode() >= 400) {
                    throw new IllegalStateException(address + " answered " + out.toString(StandardCharsets.UTF_8.name()));
                }
                return out.toString(StandardCharsets.UTF_8.name());
            } finally {
                connection.disconnect();
            }
        }

        private String encode(String value) throws Exception {
            return URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8.name());
        }
    }
}
