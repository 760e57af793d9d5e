package com.dz.collector.android.collector;

import android.content.Context;
import android.util.Log;

import com.dz.collector.android.connectionmanager.HTTPConnectionManager;
import com.dz.collector.android.eventtypes.EventType;
import com.dz.collector.android.eventtypes.MetadataType;
import com.dz.collector.android.model.BeaconResponse;
import com.dz.collector.android.model.MetadataServerType;
import com.dz.collector.android.util.MetadataUtils;
import com.dz.collector.android.util.SharedPreference;
import com.dz.collector.android.v2.CommonData;
import com.dz.collector.android.v2.EventMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import support.event.time.helper.TimeHelper;

/**
 * Turns the collector's events into beacons: it keeps the events the configuration asks for, adds
 * the ids of the app session, content session and view, the common metadata the configuration
 * names and the custom metadata, and hands them to the HTTP connection manager, which sends them in
 * batches to the configured broker. Events that come before the configuration wait for it.
 */
public class DZEventProcessor {

    private static final String TAG = "DZEventProcessor";
    public static final String SDK_VERSION = "android-1";

    private final Context context;
    private final CommonEvents commonEvents;
    private final List<EventMessage> waiting = new ArrayList<>();
    private BeaconResponse beaconResponse;
    private HTTPConnectionManager connectionManager;
    private boolean adTrackingOptOut;

    public DZEventProcessor(Context context, CommonEvents commonEvents) {
        this.context = context;
        this.commonEvents = commonEvents;
    }

    /** Gathers the device, network and place metadata that every event carries. */
    public void initCommonMetadata() {
        commonEvents.initCommonMetadata();
        CommonData.addMetadata(MetadataType.DZ_SDK_VERSION, SDK_VERSION);
        CommonData.addMetadata(MetadataType.CONNECTION_TYPE, MetadataUtils.getConnectionType(context));
    }

    /** Takes the configuration, starts the sender and sends the events that waited for it. */
    public void setBeaconResponse(BeaconResponse response) {
        List<EventMessage> pending;
        synchronized (this) {
            beaconResponse = response;
            connectionManager = new HTTPConnectionManager(response.getBrokerUrl(), context);
            pending = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (EventMessage message : pending) {
            addEvent(message);
        }
    }

    public void addEvent(EventMessage message) {
        if (message == null) {
            return;
        }
        synchronized (this) {
            if (beaconResponse == null) {
                waiting.add(message);
                return;
            }
        }
        if (!isWanted(message)) {
            Log.d(TAG, "Event not configured: " + message.getEventV2().getType());
            return;
        }
        enrich(message);
        connectionManager.sendMessage(message);
    }

    /** Custom events always go out; others only when the configuration lists their type. */
    private boolean isWanted(EventMessage message) {
        String type = message.getEventV2().getType();
        if (type == null) {
            return false;
        }
        if (type.startsWith("custom_")) {
            return true;
        }
        return beaconResponse.getEvents() == null
                || beaconResponse.getEvents().getTypes().contains(EventType.fromValue(type));
    }

    private void enrich(EventMessage message) {
        message.setEventId(UUID.randomUUID().toString());
        message.setCustomerCode(beaconResponse.getCustomerCode());
        message.setConfigurationId(beaconResponse.getConfigurationId());
        message.setConnectorList(beaconResponse.getConnectorList());

        Set<String> wanted = new HashSet<>();
        if (beaconResponse.getMetadataServerList() != null) {
            for (MetadataServerType type : beaconResponse.getMetadataServerList()) {
                wanted.add(type.getName());
            }
        }
        for (Map.Entry<MetadataType, Object> entry : CommonData.getMetadata().entrySet()) {
            if (wanted.isEmpty() || wanted.contains(entry.getKey().getValue())) {
                message.addMetadata(entry.getKey(), entry.getValue());
            }
        }

        long eventCount = SharedPreference.getInstance().getLongValue(context, SharedPreference.EVENT_COUNT) + 1;
        SharedPreference.getInstance().saveLongValue(context, eventCount, SharedPreference.EVENT_COUNT);
        message.addMetadata(MetadataType.EVENT_COUNT, eventCount);
        message.addMetadata(MetadataType.APP_SESSION_ID, getAppSessionID());
        message.addMetadata(MetadataType.APP_SESSION_START_TS_MS,
                SharedPreference.getInstance().getLongValue(context, SharedPreference.APP_SESSION_TIMESTAMP));
        message.addMetadata(MetadataType.CONTENT_SESSION_ID, getContentSessionId());
        message.addMetadata(MetadataType.SESSION_ID, commonEvents.getSessionId());
        message.addMetadata(MetadataType.SESSION_START_TIMESTAMP, commonEvents.getSessionStartTime());
        message.addMetadata(MetadataType.VIEW_ID, commonEvents.getViewId(TimeHelper.getEventTime(message)));
        message.addMetadata(MetadataType.SERVER_TS_MILLIS_OFFSET, CommonEvents.getOffsetTime());
        message.addMetadata(MetadataType.ORIENTATION, MetadataUtils.getOrientation(context));
        message.addMetadata(MetadataType.AD_TRACKING_OPT_OUT, adTrackingOptOut);

        message.addCustom(CommonData.getCustomMetadata());
        message.addCustomFromMap(CommonData.getAppSessionCustomMetadata());
        message.addCustomFromMap(message.isEventFromSecondPlayer()
                ? CommonData.getSecondPlayerSessionCustomMetadata()
                : CommonData.getPlayerSessionCustomMetadata());
        EventType appropriate = CommonData.getmAppropriateEventType();
        if (appropriate != null && appropriate.getValue().equalsIgnoreCase(message.getEventV2().getType())) {
            message.addCustomFromMap(CommonData.getmAppropriateEventMapCustomMetadata());
            message.addCustom(CommonData.getmAppropriateEventJsonArrayCustomMetadata());
        }
    }

    /** Stops sending: events not yet delivered are dropped. */
    public synchronized void release() {
        waiting.clear();
        if (connectionManager != null) {
            connectionManager.clearEventMessageArrayList();
        }
    }

    public String getAppSessionID() {
        return SharedPreference.getInstance().getValue(context, SharedPreference.APP_SESSION_ID);
    }

    private String getContentSessionId() {
        String id = SharedPreference.getInstance().getValue(context, SharedPreference.CONTENT_SESSION_ID);
        if (id == null || id.isEmpty()) {
            resetValueNewContentSession();
            id = SharedPreference.getInstance().getValue(context, SharedPreference.CONTENT_SESSION_ID);
        }
        return id;
    }

    /** The advertising id, and whether the user limited ad tracking. */
    public void setAdvertisingDetails(String advertisingId, boolean limitAdTracking) {
        adTrackingOptOut = limitAdTracking;
        commonEvents.setAdvertisingDetails(advertisingId, limitAdTracking);
    }

    /** A new content starts: it gets a session id of its own. */
    public void resetValueNewContentSession() {
        SharedPreference.getInstance().save(context, UUID.randomUUID().toString(), SharedPreference.CONTENT_SESSION_ID);
    }
}
