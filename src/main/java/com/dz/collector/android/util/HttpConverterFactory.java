/*
 * Turns the JSON configuration body of a Retrofit response into a BeaconResponse. The body is read
 * once, and the presence of an "events_v3" key sends the parsed object to either the v1 parser or
 * the v2 parser. Both parsers fill the response through the private create and fill helpers, and
 * they share fillQVList for number lists and createTypes for event-type filtering. A missing
 * required key in either layout becomes a DzRuntimeException that aborts the whole conversion.
 */
package com.dz.collector.android.util;

import android.util.Log;

import com.dz.collector.android.eventtypes.EventType;
import com.dz.collector.android.model.BeaconResponse;
import com.dz.collector.android.model.DataCollector;
import com.dz.collector.android.model.DzRuntimeException;
import com.dz.collector.android.model.Events;
import com.dz.collector.android.model.MediaType;
import com.dz.collector.android.model.MetadataServerType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class HttpConverterFactory extends Converter.Factory {

    private static final String TAG = "HttpConverterFactory";

    private static final String EMPTY = "";
    /**
     * Port given to the placeholder data collector of a v2 configuration, which has no
     * data_collector section of its own.
     */
    private static final Integer PORT = 80;

    //for v1
    public static final String OAUTH_TOKEN = "oauth_token";
    /**
     * Keys read from v1 bodies. CONFIGURATION_ID, CONNECTOR_LIST and CUSTOMER_CODE are read from
     * v2 bodies as well, and EVENTS also names the event array inside v2 datapoints.
     */
    public static final String CONFIGURATION_ID = "configuration_id";
    public static final String DATA_COLLECTOR = "data_collector";
    public static final String EVENTS = "events";
    public static final String EVENTS_V3 = "events_v3";
    public static final String AM = "am";
    public static final String CM = "cm";
    public static final String CONNECTOR_LIST = "connector_list";
    public static final String BROKER_URL = "broker_url";

    public static final String CUSTOMER_CODE = "customer_code";
    public static final String QV_AD = "qv_ad";
    public static final String QV_CONTENT = "qv_content";
    /**
     * The v1 metadata array is looked up under exactly this spelling, which differs from the
     * METADATA_V2 key used for v2 bodies.
     */
    public static final String METADATA = "metdata";

    //for v2
    public static final String METADATA_V2 = "metadata";
    /**
     * Keys read only from v2 bodies.
     */
    private static final String HEARTBEAT_INTERVAL_MS = "heartbeat_interval_ms";
    private static final String DATAPOINTS = "datapoints";
    private static final String CONTENT_MILESTONE_PERCENT = "content_milestone_percent";
    private static final String AD_MILESTONE_PERCENT = "ad_milestone_percent";
    private static final String AD_QV_SEC = "ad_qv_sec";
    private static final String CONTENT_QV_SEC = "content_qv_sec";
    private static final String ENDPOINTS = "endpoints";
    private static final String EVENTS_IGNEST = "event_ingest";


    /**
     * Builds the data collector for v2 responses from constants alone, so the response still holds
     * a DataCollector with port 80 and an empty URL.
     */
    private DataCollector createDataCollectorV2() {
        DataCollector dataCollector = new DataCollector();
        dataCollector.setPort(PORT);
        dataCollector.setUrl(EMPTY);
        return dataCollector;
    }

    /**
     * Both "port" and "url" are required. A missing key or a non-integer port throws
     * JSONException, which the v1 parser wraps in DzRuntimeException.
     */
    private DataCollector createDataCollector(JSONObject jsonObject)
            throws JSONException {
        DataCollector dataCollector = new DataCollector();
        dataCollector.setPort(jsonObject.getInt("port"));
        dataCollector.setUrl(jsonObject.getString("url"));
        return dataCollector;
    }

    /**
     * The metdata, types and flux_data arrays are required. "interval" is optional, and when it is
     * absent the Events keeps whatever value its constructor gives.
     */
    private Events createEvents(JSONObject jsonObject)
            throws JSONException {
        Events events = new Events();
        events.setMetdataTypes(
                createMetadata(jsonObject.getJSONArray(METADATA)));
        events.setTypes(createTypes(jsonObject.getJSONArray("types")));
        events.setFluxDataTypes(createFluxData(jsonObject.getJSONArray("flux_data")));
        if (jsonObject.has("interval")) {
            events.setInterval(jsonObject.getInt("interval"));
        }
        return events;
    }

    private CopyOnWriteArrayList<String> createFluxData(JSONArray fluxJsonArray)
            throws JSONException {
        CopyOnWriteArrayList<String> fluxData = new CopyOnWriteArrayList<String>();
        if (fluxJsonArray != null) {
            for (int i = 0; i < fluxJsonArray.length(); i++) {
                fluxData.add(fluxJsonArray.getString(i));
            }
        }
        return fluxData;
    }

    private CopyOnWriteArrayList<String> createMetadata(JSONArray metaDataJsonArray)
            throws JSONException {
        CopyOnWriteArrayList<String> metaDataList = new CopyOnWriteArrayList<String>();
        if (metaDataJsonArray != null) {
            for (int i = 0; i < metaDataJsonArray.length(); i++) {
                metaDataList.add(metaDataJsonArray.getString(i));
            }
        }
        return metaDataList;
    }

    /**
     * Each entry must be an object with a "name" string. Names that EventType.fromValue maps to
     * UNKNOWN are logged and dropped. For example, two entries of which one is unknown yield a
     * one-element list.
     */
    private CopyOnWriteArrayList<EventType> createTypes(JSONArray typeJsonList)
            throws JSONException {
        CopyOnWriteArrayList<EventType> typesList = new CopyOnWriteArrayList<EventType>();
        if (typeJsonList != null) {
            for (int i = 0; i < typeJsonList.length(); i++) {
                EventType type = EventType.fromValue(
                        typeJsonList.getJSONObject(i).getString("name"));
                if (EventType.UNKNOWN != type) {
                    typesList.add(type);
                } else {
                    Log.w(TAG, "Unknown event field found in event field:" +
                            typeJsonList.getJSONObject(i).getString("name"));
                }
            }
        }
        return typesList;
    }

    /**
     * v2 counterpart of createEvents. The arrays come from the datapoints object, event types come
     * from its "events" array, and the interval is the top-level heartbeat_interval_ms passed in
     * by the caller.
     */
    private Events fillV2EventsFluxAndMetadata(JSONObject datapointsObject, int heartbeatInterval)
            throws JSONException {
        Events events = new Events();
        events.setMetdataTypes(
                createMetadata(datapointsObject.getJSONArray(METADATA_V2)));
        events.setFluxDataTypes(createFluxData(datapointsObject.getJSONArray("flux_data")));
        events.setTypes(createTypes(datapointsObject.getJSONArray(EVENTS)));
        events.setInterval(heartbeatInterval);
        return events;
    }


    /**
     * An entry that is not an object, or that lacks "name" or a "media_types" array, has its stack
     * trace printed and is skipped. A bad entry therefore shortens the list instead of failing the
     * parse.
     */
    private ArrayList<MediaType> fillMediaTypeList(JSONArray eventsJsonArray) {
        ArrayList<MediaType> mediaTypeList = new ArrayList<MediaType>();
        for (int i = 0; i < eventsJsonArray.length(); i++) {
            MediaType mt = new MediaType();
            try {
                JSONObject eventObject = eventsJsonArray.getJSONObject(i);
                mt.setName(eventObject.getString("name"));
                JSONArray mediaTypes = eventObject.getJSONArray("media_types");
                ArrayList<String> typeList = new ArrayList<String>();
                for (int j = 0; j < mediaTypes.length(); j++) {
                    typeList.add(mediaTypes.getString(j));
                }
                mt.setMedia_types(typeList);
                mediaTypeList.add(mt);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mediaTypeList;
    }

    /**
     * Wraps each string entry in a MetadataServerType that holds only its name. Entries that
     * getString cannot read are skipped.
     */
    private ArrayList<MetadataServerType> fillMetadataList(JSONArray metadatakJsonArray) {
        ArrayList<MetadataServerType> list = new ArrayList<MetadataServerType>();
        for (int i = 0; i < metadatakJsonArray.length(); i++) {
            MetadataServerType mt = new MetadataServerType();
            try {
                String eventObject = metadatakJsonArray.getString(i);
                mt.setName(eventObject);
                list.add(mt);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Parses the bracketed, comma-separated text of a value. For example, "[25, 50 ,75]" loses its
     * brackets and whitespace to become "25,50,75", which splits into 25, 50 and 75. "[]" becomes
     * "", whose single empty piece is skipped, giving an empty list. A non-numeric piece throws
     * NumberFormatException, which the callers' JSONException handlers do not catch.
     */
    private ArrayList<Long> fillQVList(String qvList) {
        ArrayList<Long> list = new ArrayList<Long>();
        qvList = qvList.replace("[", "");
        qvList = qvList.replace("]", "");
        qvList = qvList.replaceAll("\\s+", "");
        String[] array = qvList.split(",");
        for (String qvListArray : array) {
            if (qvListArray.isEmpty()) {
                continue;
            }
            long l = Long.parseLong(qvListArray);
            list.add(l);
        }
        return list;
    }

    /**
     * In the v1 layout, configuration_id, events_v3, events (with its metdata array),
     * connector_list, broker_url, customer_code and data_collector are all required. Each of
     * qv_content, qv_ad, cm and am replaces its list only when the key is present.
     */
    private BeaconResponse parseV1Configuration(JSONObject jsonObject) {
        BeaconResponse beaconResponse;
        try {
            Log.d(TAG, "responseBodyConverter >> " + jsonObject.toString());

            beaconResponse = new BeaconResponse();
            beaconResponse.setV2Configuration(false);
            beaconResponse.setConfigurationId(jsonObject.getString(CONFIGURATION_ID));
            JSONArray array = jsonObject.getJSONArray(EVENTS_V3);
            Log.d(TAG, "EVENTS_V3 ARRAY >> " + array);
            beaconResponse.setMediaTypeList(fillMediaTypeList(array));
            JSONObject obj = jsonObject.getJSONObject(EVENTS);
            JSONArray metadataList = obj.getJSONArray(METADATA);
            beaconResponse.setMetadataServerList(fillMetadataList(metadataList));
            beaconResponse.setConnectorList(jsonObject.getString(CONNECTOR_LIST));
            beaconResponse.setBrokerUrl(jsonObject.getString(BROKER_URL));
            beaconResponse.setCustomerCode(jsonObject.getString(CUSTOMER_CODE));
            if (jsonObject.has(QV_CONTENT)) {
                // getQvContentList must not return null on a new BeaconResponse, because clear()
                // is called on it before the parsed list replaces it. The same holds for the other
                // three lists.
                beaconResponse.getQvContentList().clear();
                beaconResponse.setQvContentList(fillQVList(jsonObject.getString(QV_CONTENT)));
            }
            if (jsonObject.has(QV_AD)) {
                beaconResponse.getQvAdList().clear();
                beaconResponse.setQvAdList(fillQVList(jsonObject.getString(QV_AD)));
            }
            if (jsonObject.has(CM)) {
                beaconResponse.getCmList().clear();
                beaconResponse.setCmList(fillQVList(jsonObject.getString(CM)));
            }
            if (jsonObject.has(AM)) {
                beaconResponse.getAmList().clear();
                beaconResponse.setAmList(fillQVList(jsonObject.getString(AM)));
            }
            beaconResponse.setDataCollector(
                    createDataCollector(jsonObject.getJSONObject(DATA_COLLECTOR)));
            // The events object is read a second time to build the Events. The same object already
            // supplied the metadata server list above.
            beaconResponse.setEvents(createEvents(jsonObject.getJSONObject(EVENTS)));
            return beaconResponse;

        } catch (JSONException e) {
            throw new DzRuntimeException(e);
        }
    }

    /**
     * In the v2 layout, datapoints.events supplies both the media-type list and the event types.
     * The broker URL comes from endpoints.event_ingest. The optional lists use the content_qv_sec,
     * ad_qv_sec, content_milestone_percent and ad_milestone_percent keys.
     */
    private BeaconResponse parseV2Configuration(JSONObject jsonObject) {
        BeaconResponse beaconResponse;
        try {
            Log.d(TAG, "responseBodyConverter v2 >> " + jsonObject.toString());
            beaconResponse = new BeaconResponse();
            beaconResponse.setV2Configuration(true);
            beaconResponse.setConfigurationId(jsonObject.getString(CONFIGURATION_ID));
            beaconResponse.setCustomerCode(jsonObject.getString(CUSTOMER_CODE));
            beaconResponse.setConnectorList(jsonObject.getString(CONNECTOR_LIST));
            JSONObject datapoints = jsonObject.getJSONObject(DATAPOINTS);
            JSONArray array = datapoints.getJSONArray(EVENTS);
            beaconResponse.setMediaTypeList(fillMediaTypeList(array));
            Events events = fillV2EventsFluxAndMetadata(datapoints, jsonObject.getInt(HEARTBEAT_INTERVAL_MS));
            beaconResponse.setEvents(events);
            // The same datapoints metadata array feeds both the Events metadata types and this
            // server list.
            beaconResponse.setMetadataServerList(fillMetadataList(
                    datapoints.getJSONArray(METADATA_V2)));
            JSONObject endpoints = jsonObject.getJSONObject(ENDPOINTS);
            beaconResponse.setBrokerUrl(endpoints.getString(EVENTS_IGNEST));
            if (jsonObject.has(CONTENT_QV_SEC)) {
                beaconResponse.getQvContentList().clear();
                beaconResponse.setQvContentList(fillQVList(jsonObject.getString(CONTENT_QV_SEC)));
            }
            if (jsonObject.has(AD_QV_SEC)) {
                beaconResponse.getQvAdList().clear();
                beaconResponse.setQvAdList(fillQVList(jsonObject.getString(AD_QV_SEC)));
            }
            if (jsonObject.has(CONTENT_MILESTONE_PERCENT)) {
                beaconResponse.getCmList().clear();
                beaconResponse.setCmList(fillQVList(jsonObject.getString(CONTENT_MILESTONE_PERCENT)));
            }
            if (jsonObject.has(AD_MILESTONE_PERCENT)) {
                beaconResponse.getAmList().clear();
                beaconResponse.setAmList(fillQVList(jsonObject.getString(AD_MILESTONE_PERCENT)));
            }
            beaconResponse.setDataCollector(createDataCollectorV2());
            return beaconResponse;
        } catch (JSONException e) {
            throw new DzRuntimeException(e);
        }
    }

    /**
     * Returning the inherited result, which is null in Converter.Factory, declines request
     * conversion, so Retrofit asks its other factories.
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit
                                                                  retrofit) {
        return super.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    /**
     * Returns this converter whatever the requested type or annotations are, so any body passed
     * through it is parsed as a configuration. value.string() reads the whole body, which can be
     * consumed only once. An IOException from that read propagates out of the converter.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return (ResponseBody value) -> {
            try {
                JSONObject jsonObject = new JSONObject(value.string());
                // Configurations carrying "events_v3" use the v1 format
                if (jsonObject.has("events_v3")) {
                    return parseV1Configuration(jsonObject);
                } else {
                    return parseV2Configuration(jsonObject);
                }
            } catch (JSONException e) {
                // A body that is not a JSON object ends here, as does a JSONException raised
                // before either parser is reached.
                throw new DzRuntimeException(e);
            }
        };
    }

    /**
     * Inherits the factory's default, which is null, so string conversion is left to Retrofit's
     * other factories.
     */
    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations,
                                                Retrofit retrofit) {
        return super.stringConverter(type, annotations, retrofit);
    }

}
