/*
 * Abstract base for a media event collector. Its static metadata methods forward to CommonData,
 * and its instance methods build, enrich and queue event messages. The expected order is init,
 * then startEventCollector (which creates the DZEventProcessor), then initBeaconResponse (which
 * starts the repeating timer). Messages from addEvent, addCustomEvent and the timer all pass
 * through the subclass onTimer hook and then addTimedEvent, which attaches bandwidth, timing and
 * error metrics before the processor receives them. That enrichment and hand-off runs on the main
 * looper, while the scheduler thread only posts work there. release stops the timer and scheduler
 * and releases the processor.
 */
package com.dz.collector.android.collector;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dz.collector.android.connectionmanager.ConnectionClassManager;
import com.dz.collector.android.connectionmanager.ConnectionQuality;
import com.dz.collector.android.eventtypes.EventBuilder;
import com.dz.collector.android.eventtypes.EventType;
import com.dz.collector.android.model.BeaconResponse;
import com.dz.collector.android.model.DynamicEventsHolder;
import com.dz.collector.android.model.Event;
import com.dz.collector.android.statemachine.State;
import com.dz.collector.android.statemachine.StateMachine;
import com.dz.collector.android.util.DZAppSessionManager;
import com.dz.collector.android.util.DeviceBandwidthSampler;
import com.dz.collector.android.v2.CommonData;
import com.dz.collector.android.v2.EventMessage;
import com.dz.collector.android.v2.plugin.DzPluginAdListener;
import com.dz.collector.android.v2.plugin.DzPluginAdListenerProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.dz.collector.android.eventtypes.FluxDataType.*;

public abstract class DZEventCollector {
    /**
     * Added to the beacon interval for the first timer run only. With an interval of 30000 ms, the
     * first timed event comes after 34000 ms and later ones every 30000 ms.
     */
    private static final int DELAY = 4000;
    private static final String TAG = "DZEventCollector";
    /**
     * Used by the timer to move each tick onto the main thread. addEvent and addCustomEvent create
     * their own main-looper Handlers instead.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created in init and shut down and nulled by release. Its ticks only post to the main thread,
     * so no collector state is touched on this thread.
     */
    private ScheduledExecutorService scheduler;
    private Context context;
    private DZEventProcessor dzEventProcessor;
    private StateMachine stateMachine;
    /**
     * Periodic future from createTimedEvent; release cancels it and nulls it.
     */
    private ScheduledFuture timedJob;
    /**
     * Holds the last quality reported to the listener that startEventCollector registers.
     */
    private ConnectionQuality bandwidthState;
    private CommonEvents commonEvents;
    private DzPluginAdListener adListener;

    /**
     * Turns each map entry into its own single-key JSONObject, so {a=1, b=2} becomes
     * [{"a":1},{"b":2}], in HashMap iteration order. An entry that JSONObject.put rejects, such as
     * a NaN double, is printed and left out while the rest are still set. A null map leaves the
     * current CommonData metadata unchanged.
     */
    public static void setCustomMetadata(HashMap<String, Object> metadata) {
        if (metadata != null) {
            JSONArray jsonArray = new JSONArray();
            for (HashMap.Entry<String, Object> entry : metadata.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(key, value);
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            CommonData.setCustomMetadata(jsonArray);
        }
    }

    /**
     * Passes the array through as is, with no per-entry conversion, unlike the map overload.
     */
    public static void setCustomMetadata(JSONArray metadata) {
        CommonData.setCustomMetadata(metadata);
    }

    public static void updatePlayerSessionCustomMetadata(String key, String value) {
        CommonData.updatePlayerSessionCustomMetadata(key, value);
    }

    public static void setPlayerSessionCustomMetadata(Map<String, Object> map) {
        CommonData.setPlayerSessionCustomMetadata(map);
    }

    public static Map<String, Object> getPlayerSessionCustomMetadata() {
        return CommonData.getPlayerSessionCustomMetadata();
    }

    /**
     * Empties the map that CommonData returns instead of replacing it with a new one. The two
     * clear methods below do the same.
     */
    public static void clearPlayerSessionCustomMetadata() {
        CommonData.getPlayerSessionCustomMetadata().clear();
    }

    public static void updateAppSessionCustomMetadata(String key, String value) {
        CommonData.updateAppSessionCustomMetadata(key, value);
    }

    public static void setAppSessionCustomMetadata(Map<String, Object> map) {
        CommonData.setAppSessionCustomMetadata(map);
    }

    public static Map<String, Object> getAppSessionCustomMetadata() {
        return CommonData.getAppSessionCustomMetadata();
    }

    public static void clearAppSessionCustomMetadata() {
        CommonData.getAppSessionCustomMetadata().clear();
    }

    public static void updateSecondPlayerSessionCustomMetadata(String key, String value) {
        CommonData.updateSecondPlayerSessionCustomMetadata(key, value);
    }

    public static void setSecondPlayerSessionCustomMetadata(Map<String, Object> map) {
        CommonData.setSecondPlayerSessionCustomMetadata(map);
    }

    public static Map<String, Object> getSecondPlayerSessionCustomMetadata() {
        return CommonData.getSecondPlayerSessionCustomMetadata();
    }

    public static void clearSecondPlayerSessionCustomMetadata() {
        CommonData.getSecondPlayerSessionCustomMetadata().clear();
    }

    public static void addMetadataForAppropriateEvent(EventType type, JSONArray dataArray) {
        CommonData.addMetadataForAppropriateEvent(type, dataArray);
    }

    public static void addMetadataForAppropriateEvent(EventType type, Map<String, Object> dataArray) {
        CommonData.addMetadataForAppropriateEvent(type, dataArray);
    }

    public static void clearMetadataForAppropriateEvent() {
        CommonData.clearMetadataForAppropriateEvent();
    }

    /**
     * Order matters here. commonEvents must exist before the state machine and ad listener are
     * created. release runs before the scheduler check so that a previous timer and scheduler are
     * stopped first.
     */
    public void init(Context context) {
        this.context = context;

        DZAppSessionManager.createAppSession(context);
        commonEvents = new CommonEvents(context, this);
        release();

        // release always leaves scheduler null, so every init gets a fresh executor.
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        stateMachine = new StateMachine(this);
        initAdListener();
    }

    /**
     * Takes the ad listener, if any, from the plugin provider and gives it this collector. With no
     * plugin listener the field stays null and no ad hooks run.
     */
    public void initAdListener(){
        adListener = DzPluginAdListenerProvider.getInstance().adListener();
        if(adListener!=null) {
            adListener.init(this);
        }
    }

    /**
     * Requires init (for the scheduler) and startEventCollector (for the processor) to have run,
     * since both are used here without null checks.
     */
    public void initBeaconResponse(BeaconResponse beaconResponse) {
        createTimedEvent(beaconResponse);
        dzEventProcessor.setBeaconResponse(beaconResponse);
    }

    /**
     * Ignores null events and events whose type is null or only whitespace. The type gets a
     * "custom_" prefix, so type "click" is sent as "custom_click". Enrichment and queuing are
     * deferred to the main thread.
     */
    public void addCustomEvent(Event customEvent) {
        if (customEvent != null && customEvent.getType() != null && !customEvent.getType().trim().isEmpty()) {
            Log.d(TAG, "New custom event posted:" + customEvent.toString());
            EventMessage message = EventBuilder.build("custom_" + customEvent.getType());
            message.addCustom(customEvent.getCustomMetadata());
            new Handler(Looper.getMainLooper()).post(() -> {
                EventMessage updatedMessage = addTimedEvent(message);
                dzEventProcessor.addEvent(updatedMessage);
            });

        }
    }

    /**
     * Subclass hook that receives every outgoing message and returns the one to send. A null
     * return skips all added metrics, and that null is still passed on to the processor.
     */
    public abstract EventMessage onTimer(EventMessage messageV2);

    /**
     * Called on each timer tick to fill an empty holder with the candidate periodic messages.
     */
    public abstract void configure(DynamicEventsHolder deh);

    /**
     * A PLAY_REQUEST type, matched without regard to case, bumps the view id right away on the
     * caller's thread. This happens before the posted task enriches and queues the message.
     */
    public void addEvent(EventMessage message) {
        Log.d(TAG, "New event message created:" + message.toString());
        if (message.getEventV2().getType().equalsIgnoreCase(EventType.PLAY_REQUEST.getValue()))
            commonEvents.incrementViewId(message);
        new Handler(Looper.getMainLooper()).post(() -> {
            EventMessage updatedMessage = addTimedEvent(message);
            dzEventProcessor.addEvent(updatedMessage);
        });
    }

    /**
     * Adds the current bandwidth, fourteen time-since metrics and the content error count to the
     * message onTimer returns. setTimingEventsTime runs only after all the timing reads, so
     * whatever it updates cannot change this message's own values.
     */
    private EventMessage addTimedEvent(EventMessage message) {
        EventMessage updatedEvent = this.onTimer(message);
        if (updatedEvent != null) {
            updatedEvent.addMetrics(BANDWITH_KBPS, getCurrentBandwidth());
            updatedEvent.addMetrics(TIME_SINCE_LAST_RENDITION_CHANGE, commonEvents.getTimingEvents(TIME_SINCE_LAST_RENDITION_CHANGE, updatedEvent));
            updatedEvent.addMetrics(TIME_SINCE_PAUSED, commonEvents.getTimingEvents(TIME_SINCE_PAUSED, updatedEvent));
            updatedEvent.addMetrics(TIME_SINCE_LAST_HEARTBEAT, commonEvents.getTimingEvents(TIME_SINCE_LAST_HEARTBEAT, updatedEvent));
            updatedEvent.addMetrics(TIME_SINCE_REQUESTED, commonEvents.getTimingEvents(TIME_SINCE_REQUESTED, updatedEvent));
            updatedEvent.addMetrics(TIME_SINCE_STARTED, commonEvents.getTimingEvents(TIME_SINCE_STARTED, updatedEvent));
            updatedEvent.addMetrics(TIME_SINCE_AD_REQUESTED, commonEvents.getTimingEvents(TIME_SINCE_AD_REQUESTED, updatedEvent));
            updatedEvent.addMetrics(TIME_SINCE_AD_PAUSED, commonEvents.getTimingEvents(TIME_SINCE_AD_PAUSED, updatedEvent));
            updatedEvent.addMetrics(TIME_SINCE_LAST_AD, commonEvents.getTimingEvents(TIME_SINCE_LAST_AD, updatedEvent));
            updatedEvent.addMetrics(TIME_SINCE_LAST_MILESTONE, commonEvents.getTimingEvents(TIME_SINCE_LAST_MILESTONE, updatedEvent));
            updatedEvent.addMetrics(TIME_SINCE_LAST_AD_HEARTBEAT, commonEvents.getTimingEvents(TIME_SINCE_LAST_AD_HEARTBEAT, updatedEvent));
            updatedEvent.addMetrics(TIME_SINCE_BUFFER_START, commonEvents.getTimingEvents(TIME_SINCE_BUFFER_START, updatedEvent));
            updatedEvent.addMetrics(TIME_SINCE_SEEK_START, commonEvents.getTimingEvents(TIME_SINCE_SEEK_START, updatedEvent));
            updatedEvent.addMetrics(TIME_SINCE_AD_BREAK_START, commonEvents.getTimingEvents(TIME_SINCE_AD_BREAK_START, updatedEvent));
            updatedEvent.addMetrics(TIME_SINCE_AD_BUFFER_START, commonEvents.getTimingEvents(TIME_SINCE_AD_BUFFER_START, updatedEvent));

            updatedEvent.addMetrics(NUMBER_OF_ERRORS_CONTENT, commonEvents.getContentNumberOfErrors());

            commonEvents.setTimingEventsTime(updatedEvent);
        }
        return updatedEvent;
    }

    /**
     * On each tick a fresh holder is filled by configure and at most one message is sent. With
     * three candidates, one index from 0 to 2 is picked at random. With exactly one, that one is
     * sent. With none, nothing is sent.
     */
    private void createTimedEvent(BeaconResponse beaconResponse) {
        // Builds the timer events and sends them on the main thread
        Runnable timerTask = () -> {
            final DynamicEventsHolder deh = new DynamicEventsHolder();
            configure(deh);
            if (deh.getMessages().size() > 1) {
                final Random random = new Random();
                final int positionInList = random.nextInt(deh.getMessages().size());
                EventMessage message = deh.getMessages().get(positionInList);
                EventMessage updatedMessage = addTimedEvent(message);
                dzEventProcessor.addEvent(updatedMessage);
            } else if (deh.getMessages().size() == 1) {
                EventMessage message = deh.getMessages().get(0);
                EventMessage updatedMessage = addTimedEvent(message);
                dzEventProcessor.addEvent(updatedMessage);
            }
        };
        // The first run waits the interval plus DELAY and later runs repeat every interval, in
        // milliseconds. The lambda only posts timerTask, so configure, onTimer and the processor
        // call all run on the main thread, like the addEvent work.
        timedJob = scheduler.scheduleAtFixedRate(() -> mainHandler.post(timerTask),
                beaconResponse.getEvents().getInterval() + DELAY, beaconResponse.getEvents().getInterval(), TimeUnit.MILLISECONDS);
    }

    /**
     * cancel(true) may interrupt a tick in progress. The scheduler is nulled so init can build a
     * new one. The processor is released but its reference is kept, so getAppSessionID still
     * delegates to it.
     */
    public void release() {
        if (timedJob != null) {
            timedJob.cancel(true);
            timedJob = null;
        }

        if (scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
        }

        if (dzEventProcessor != null) {
            dzEventProcessor.release();
        }

    }

    /**
     * Returns the processor's app session id, or an empty string before the processor exists.
     */
    public String getAppSessionID() {
        if (dzEventProcessor != null) {
            return dzEventProcessor.getAppSessionID();
        }
        return "";
    }

    /**
     * Reads the download rate in kbit/s, turns a negative value into 0 and truncates any fraction,
     * so 1534.9 becomes 1534.
     */
    private int getCurrentBandwidth() {
        double currentBitrate = ConnectionClassManager.getInstance().getDownloadKBitsPerSecond();
        if (currentBitrate < 0)
            currentBitrate = 0;
        return (int) currentBitrate;
    }

    /**
     * Returns the music stream's volume index from AudioManager, or 0 when the audio service is
     * unavailable.
     */
    private int getCurrentVolume() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        return 0;
    }

    /**
     * Must run before addEvent, addCustomEvent, initBeaconResponse and setAdvertisingDetails,
     * which all use the processor. Each call creates a new processor and registers another
     * bandwidth listener.
     */
    public void startEventCollector() {
        dzEventProcessor = new DZEventProcessor(context, commonEvents);
        dzEventProcessor.initCommonMetadata();
        ConnectionClassManager.getInstance().register(bandwidthState -> this.bandwidthState = bandwidthState);
        DeviceBandwidthSampler.getInstance().startSampling();
    }

    /**
     * Does nothing until init has created the state machine.
     */
    public void setState(State state, long mediaPosition, EventMessage messageV2, boolean triggerEvent) {
        if (stateMachine != null) {
            stateMachine.setState(state, mediaPosition, messageV2, triggerEvent);
        }
    }

    /**
     * Requires init to have created commonEvents.
     */
    public void setDzVolumeChangeListener(CommonEvents.DZVolumeChangeListener dzVolumeChangeListener) {
        commonEvents.dzVolumeChangeListener = dzVolumeChangeListener;
    }

    /**
     * Instance-level route to the same CommonData custom metadata that the static JSONArray setter
     * writes.
     */
    public void setPritenixMetadata(JSONArray pritenixMetadata) {
        CommonData.setCustomMetadata(pritenixMetadata);
    }

    /**
     * Requires startEventCollector to have created the processor.
     */
    public void setAdvertisingDetails(String assetId, boolean enabled) {
        dzEventProcessor.setAdvertisingDetails(assetId, enabled);
    }

    /**
     * Each part is null-guarded, so this may be called before init or startEventCollector.
     */
    public void resetValueNewContentSession() {
        if (commonEvents != null) {
            commonEvents.resetValues();
        }
        if (dzEventProcessor != null) {
            dzEventProcessor.resetValueNewContentSession();
        }
    }

    public DzPluginAdListener adListener() {
        return adListener;
    }
}
