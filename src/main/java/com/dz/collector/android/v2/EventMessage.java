/*
 * Builds one analytics event payload as a set of named sections, each a string-keyed map, plus a
 * nested EventV2 object and a few identity strings; the @SerializedName keys give the JSON names
 * Gson uses for them. Callers feed values in through several adders. addMetadata picks a section
 * for each MetadataType, addMetrics writes into the nested event's metrics, and addCustom or
 * addCustomFromMap merge free-form pairs into the custom section. These adders are synchronized on
 * the instance and skip null input, while the getters and setters hand out and replace the live
 * maps directly. equals and hashCode cover every field, so two messages match only when all
 * sections hold equal entries.
 */
package com.dz.collector.android.v2;

import com.dz.collector.android.eventtypes.FluxDataType;
import com.dz.collector.android.eventtypes.MetadataType;
import com.dz.collector.android.v2.enums.VideoType;

import com.google.gson.annotations.SerializedName;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventMessage {

    /**
     * These four strings are plain top-level values, filled only by their setters; none of the
     * adders below writes them.
     */
    @SerializedName("customer_code")
    private String customerCode;
    @SerializedName("configuration_id")
    private String configurationId;
    @SerializedName("event_id")
    private String eventId;
    @SerializedName("connector_list")
    private String connectorList;

    private boolean isAdEvent = false;
    private boolean isInitiall = false;
    private boolean isEventFromSecondPlayer = false;

    /**
     * Every section map is created here so the adders can put into it without a null check.
     * ConcurrentHashMap rejects null keys and values with NullPointerException, which is why
     * addMetadata returns early on a null value.
     */
    @SerializedName("user_details")
    private ConcurrentHashMap<String, Object> userDetails = new ConcurrentHashMap<>();

    @SerializedName("device")
    private ConcurrentHashMap<String, Object> device = new ConcurrentHashMap<>();

    @SerializedName("geo_location")
    private ConcurrentHashMap<String, Object> geoLocation = new ConcurrentHashMap<>();

    @SerializedName("network")
    private ConcurrentHashMap<String, Object> network = new ConcurrentHashMap<>();

    @SerializedName("video")
    private ConcurrentHashMap<String, Object> video = new ConcurrentHashMap<>();

    @SerializedName("ad")
    private ConcurrentHashMap<String, Object> ad = new ConcurrentHashMap<>();

    @SerializedName("page")
    private ConcurrentHashMap<String, Object> page = new ConcurrentHashMap<>();

    @SerializedName("ops_metadata")
    private ConcurrentHashMap<String, Object> ops_metadata = new ConcurrentHashMap<>();

    @SerializedName("cdn")
    private ConcurrentHashMap<String, Object> cdn = new ConcurrentHashMap<>();

    @SerializedName("player")
    private ConcurrentHashMap<String, Object> player = new ConcurrentHashMap<>();

    @SerializedName("custom")
    private ConcurrentHashMap<String, Object> custom = new ConcurrentHashMap<>();

    @SerializedName("cmcd")
    private ConcurrentHashMap<String, Object> cmcd = new ConcurrentHashMap<>();

    /**
     * Nested event object: addMetadata writes some types into its attributes and addMetrics writes
     * into its metrics, so both end up under the "event" key.
     */
    @SerializedName("event")
    private EventV2 eventV2 = new EventV2();

    /**
     * Held under two pairs of accessors: VideoType and setVideoType both write it, getVideoType
     * and getMediaType both read it.
     */
    private VideoType videoType;
    /**
     * Starts at 0 and changes only through setPlayerErrorNumber; equals compares it and hashCode
     * adds it unscaled.
     */
    private int playerErrorNumber = 0;


    /**
     * Same effect as setVideoType: it only stores the argument.
     */
    public void VideoType(VideoType videoType) {
        this.videoType = videoType;
    }

    /**
     * Merges each JSON object in the array into the custom section, key by key. Later pairs
     * overwrite earlier ones with the same key, so [{"a":1},{"a":2}] leaves a mapped to 2. Any
     * value already put by addCustomFromMap under that key is replaced too.
     */
    public synchronized void addCustom(JSONArray array) {

        if (array == null) return;

        for (int i = 0; i < array.length(); i++) {
            // An element that is not a JSON object makes getJSONObject throw. The catch skips only
            // that element, and the loop goes on with the next index, so one bad entry does not
            // discard the rest.
            try {
                JSONObject object = array.getJSONObject(i);
                Iterator<String> it = object.keys();

                while (it.hasNext()) {
                    String key = it.next();
                    // For a key taken from keys(), JSONObject.get returns a non-null value, with a
                    // JSON null held as JSONObject.NULL, so the put below never receives Java
                    // null.
                    Object value = object.get(key);
                    getCustom().put(key, value);
                }
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Copies every entry of the map into the custom section, replacing existing keys; only the
     * entries are taken, not the map object. Holding the instance lock keeps the copy from
     * interleaving with the other synchronized adders.
     */
    public synchronized void addCustomFromMap(Map<String, Object> map) {
        if (map == null) return;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            getCustom().put(key, value);
        }
    }


    /**
     * Routes one value to the section its type belongs to, keyed by type.getValue(). A second call
     * with the same type replaces the earlier value, so CITY "A" then CITY "B" leaves "B". A null
     * value is dropped before any put, and a null type makes the enum switch throw
     * NullPointerException.
     */
    public synchronized void addMetadata(MetadataType type, Object value) {

        if (value == null) return;

        // Each metadata field goes into the payload section it belongs to; anything unlisted lands in "player".
        switch (type) {

            // Session and user identifiers go to userDetails; SESSION_ID, VIEW_ID and the app and
            // content session cases further down use the same section.
            case USER_AGENT:
            case CLIENT_IP:
            case SESSION_START_TIMESTAMP:
                getUserDetails().put(type.getValue(), value);
                break;

            // DURATION and the other video cases below share one map; split case blocks with the
            // same target behave exactly like one merged case label.
            case DURATION:
                getVideo().put(type.getValue(), value);
                break;

            // All location fields go to geoLocation together, so coordinates, place names and
            // timezone are read from one section.
            case LATITUDE:
            case LONGITUDE:
            case CITY:
            case COUNTRY_CODE:
            case REGION_CODE:
            case COUNTRY:
            case REGION:
            case POSTAL_CODE:
            case CONTINENT:
            case CONTINENT_CODE:
            case TIMEZONE_OFFSET:
            case TIMEZONE_NAME:
                getGeoLocation().put(type.getValue(), value);
                break;

            // OS_NAME, ADVERTISING_ID, DEVICE_TYPE, DEVICE_NAME and DEVICE_MFG also land in
            // device, in separate case blocks further down.
            case OS:
            case OS_VERSION:
            case ORIENTATION:
            case DEVICE_ID:
                getDevice().put(type.getValue(), value);
                break;

            case OS_NAME:
                getDevice().put(type.getValue(), value);
                break;

            case SOURCE:
                getVideo().put(type.getValue(), value);
                break;

            case TITLE:
                getVideo().put(type.getValue(), value);
                break;

            // These timing and progress values go into the attributes of eventV2, not into a
            // top-level section, so they serialize under "event". Replacing eventV2 with
            // setEventV2 after this call drops them from the message.
            case STARTUP_DURATION_TOTAL_MS:
            case STARTUP_DURATION_CONTENT_MS:
            case ABS_SHIFT:
            case MILESTONE_PERCENT:
            case FROM_MILLIS:
            case TO_MILLIS:
                getEventV2().getAttributes().put(type.getValue(), value);
                break;

            // Ad fields all go to the ad map, whichever of the many ad case blocks below handles
            // them.
            case SKIP_TIME_OFFSET_SEC:
                getAd().put(type.getValue(), value);
                break;

            // ASN, MOBILE_CONNECTION, ASN_ORGANIZATION, ISP and CONNECTION_TYPE are spread over
            // three case blocks but all write to network.
            case ASN:
            case MOBILE_CONNECTION:
                getNetwork().put(type.getValue(), value);
                break;

            case ASN_ORGANIZATION:
                getNetwork().put(type.getValue(), value);
                break;

            // CDN is the only type routed to the cdn section.
            case CDN:
                getCdn().put(type.getValue(), value);
                break;

            case ISP:
            case CONNECTION_TYPE:
                getNetwork().put(type.getValue(), value);
                break;

            case VIDEO_TYPE:
                getVideo().put(type.getValue(), value);
                break;

            case ADVERTISING_ID:
            case AD_TRACKING_OPT_OUT:
            case DEVICE_TYPE:
                getDevice().put(type.getValue(), value);
                break;

            case DEVICE_NAME:
                getDevice().put(type.getValue(), value);
                break;

            case AD_ID:
                getAd().put(type.getValue(), value);
                break;

            case ADVERTISER_NAME:
                getAd().put(type.getValue(), value);
                break;

            case AD_POSITION:
                getAd().put(type.getValue(), value);
                break;

            // DZ_SDK_VERSION, EVENT_COUNT and SITE_DOMAIN are the types that fill page.
            case DZ_SDK_VERSION:
                getPage().put(type.getValue(), value);
                break;

            // Error code and message sit with the event attributes, next to the seek points and
            // startup durations, rather than in player.
            case ERROR_CODE:
                getEventV2().getAttributes().put(type.getValue(), value);
                break;

            case ERROR_MSG:
                getEventV2().getAttributes().put(type.getValue(), value);
                break;

            case AD_TIME_OFFSET:
                getAd().put(type.getValue(), value);
                break;

            case SESSION_ID:
                getUserDetails().put(type.getValue(), value);
                break;

            // SID and REQUEST_ID are the two types written to cmcd.
            case SID:
                getCmcd().put(type.getValue(), value);
                break;

            case PLAYER_HEIGHT:
                getVideo().put(type.getValue(), value);
                break;

            case PLAYER_WIDTH:
                getVideo().put(type.getValue(), value);
                break;

            case SEEK_END_POINT:
                getEventV2().getAttributes().put(type.getValue(), value);
                break;

            case SEEK_START_POINT:
                getEventV2().getAttributes().put(type.getValue(), value);
                break;

            case VIEW_ID:
                getUserDetails().put(type.getValue(), value);
                break;

            case ASSET_ID:
            case FRAME_RATE:
                getVideo().put(type.getValue(), value);
                break;

            case HEARTBEAT_COUNT:
                getEventV2().getAttributes().put(type.getValue(), value);
                break;

            case EVENT_COUNT:
                getPage().put(type.getValue(), value);
                break;

            case CONTENT_STARTUP_DURATION:
                getEventV2().getAttributes().put(type.getValue(), value);
                break;

            case WRAPPER_SYSTEMS:
                getAd().put(type.getValue(), value);
                break;

            case WRAPPER_CREATIVE_IDS:
                getAd().put(type.getValue(), value);
                break;

            case WRAPPER_ID:
                getAd().put(type.getValue(), value);
                break;

            case AD_SYSTEM:
                getAd().put(type.getValue(), value);
                break;

            case AD_CLICK_URL:
                getAd().put(type.getValue(), value);
                break;

            case TOTAL_STARTUP_DURATION:
                getEventV2().getAttributes().put(type.getValue(), value);
                break;

            case DEVICE_MFG:
                getDevice().put(type.getValue(), value);
                break;

            // SERVER_TS_MILLIS_OFFSET is the only type written to ops_metadata.
            case SERVER_TS_MILLIS_OFFSET:
                getOps_metadata().put(type.getValue(), value);
                break;

            case APP_SESSION_ID:
                getUserDetails().put(type.getValue(), value);
                break;

            case APP_SESSION_START_TS_MS:
                getUserDetails().put(type.getValue(), value);
                break;

            case CONTENT_SESSION_ID:
                getUserDetails().put(type.getValue(), value);
                break;

            case METADATA_TYPE:
                getVideo().put(type.getValue(), value);
                break;

            case SITE_DOMAIN:
                getPage().put(type.getValue(), value);
                break;

            case AD_DURATION_SEC:
                getAd().put(type.getValue(), value);
                break;

            case REQUEST_ID:
                getCmcd().put(type.getValue(), value);
                break;

            // CASTING targets player, the same map the default branch uses, so this case changes
            // no routing by itself.
            case CASTING:
                getPlayer().put(type.getValue(), value);
                break;

            case AD_BREAK_ID:
                getAd().put(type.getValue(), value);
                break;

            case AD_SESSION_ID:
                getAd().put(type.getValue(), value);
                break;

            case QUALIFED_VIEW_SEC:
                getEventV2().getAttributes().put(type.getValue(), value);
                break;

            case DOWNLOADED:
                getVideo().put(type.getValue(), value);
                break;

            default:
                getPlayer().put(type.getValue(), value);
                break;
        }
    }

    /**
     * Stores one metric in eventV2's metrics under type.getValue(), replacing an earlier value of
     * the same type; a null value is ignored. It reads the field directly, so it writes into
     * whichever EventV2 setEventV2 last installed.
     */
    public synchronized void addMetrics(FluxDataType type, Object value) {
        if (value == null) return;
        eventV2.getMetrics().put(type.getValue(), value);
    }

    /**
     * Returns an empty string for every instance, so logging a message prints none of its
     * sections.
     */
    @Override
    public String toString() {
        return "";
    }

    /**
     * Lets a subclass refuse equality. equals asks the other object's canEqual about this one, so
     * a subclass that overrides canEqual keeps equals symmetric.
     */
    public boolean canEqual(Object other) {
        return other instanceof EventMessage;
    }

    /**
     * Compares field by field and returns false at the first difference. A null string matches
     * only null, and maps compare by their entries, so equal keys and values in a section match
     * even when the maps are different objects. eventV2 is compared with EventV2's own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof EventMessage)) return false;
        final EventMessage other = (EventMessage) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$customerCode = this.getCustomerCode();
        final Object other$customerCode = other.getCustomerCode();
        if (this$customerCode == null ? other$customerCode != null : !this$customerCode.equals(other$customerCode))
            return false;
        final Object this$configurationId = this.getConfigurationId();
        final Object other$configurationId = other.getConfigurationId();
        if (this$configurationId == null ? other$configurationId != null : !this$configurationId.equals(other$configurationId))
            return false;
        final Object this$eventId = this.getEventId();
        final Object other$eventId = other.getEventId();
        if (this$eventId == null ? other$eventId != null : !this$eventId.equals(other$eventId)) return false;
        final Object this$connector_list = this.getConnectorList();
        final Object other$connector_list = other.getConnectorList();
        if (this$connector_list == null ? other$connector_list != null : !this$connector_list.equals(other$connector_list))
            return false;
        final Object this$userDetails = this.getUserDetails();
        final Object other$userDetails = other.getUserDetails();
        if (this$userDetails == null ? other$userDetails != null : !this$userDetails.equals(other$userDetails))
            return false;
        final Object this$device = this.getDevice();
        final Object other$device = other.getDevice();
        if (this$device == null ? other$device != null : !this$device.equals(other$device)) return false;
        final Object this$geo_location = this.getGeoLocation();
        final Object other$geo_location = other.getGeoLocation();
        if (this$geo_location == null ? other$geo_location != null : !this$geo_location.equals(other$geo_location))
            return false;
        final Object this$network = this.getNetwork();
        final Object other$network = other.getNetwork();
        if (this$network == null ? other$network != null : !this$network.equals(other$network)) return false;
        final Object this$video = this.getVideo();
        final Object other$video = other.getVideo();
        if (this$video == null ? other$video != null : !this$video.equals(other$video)) return false;
        final Object this$ad = this.getAd();
        final Object other$ad = other.getAd();
        if (this$ad == null ? other$ad != null : !this$ad.equals(other$ad)) return false;
        final Object this$page = this.getPage();
        final Object other$page = other.getPage();
        if (this$page == null ? other$page != null : !this$page.equals(other$page)) return false;
        final Object this$ops_metadata = this.getOps_metadata();
        final Object other$ops_metadata = other.getOps_metadata();
        if (this$ops_metadata == null ? other$ops_metadata != null : !this$ops_metadata.equals(other$ops_metadata))
            return false;
        final Object this$cdn = this.getCdn();
        final Object other$cdn = other.getCdn();
        if (this$cdn == null ? other$cdn != null : !this$cdn.equals(other$cdn)) return false;
        final Object this$player = this.getPlayer();
        final Object other$player = other.getPlayer();
        if (this$player == null ? other$player != null : !this$player.equals(other$player)) return false;
        final Object this$custom = this.getCustom();
        final Object other$custom = other.getCustom();
        if (this$custom == null ? other$custom != null : !this$custom.equals(other$custom)) return false;
        final Object this$cmcd = this.getCmcd();
        final Object other$cmcd = other.getCmcd();
        if (this$cmcd == null ? other$cmcd != null : !this$cmcd.equals(other$cmcd)) return false;
        final Object this$events = this.getEventV2();
        final Object other$events = other.getEventV2();
        if (this$events == null ? other$events != null : !this$events.equals(other$events)) return false;
        final Object this$videoType = this.getVideoType();
        final Object other$videoType = other.getVideoType();
        if (this$videoType == null ? other$videoType != null : !this$videoType.equals(other$videoType)) return false;
        // The three flags and the error count are compared last, as primitives, after all
        // reference fields.
        if (this.isAdEvent() != other.isAdEvent()) return false;
        if (this.isInitiall() != other.isInitiall()) return false;
        if (this.isEventFromSecondPlayer() != other.isEventFromSecondPlayer()) return false;
        if (this.getPlayerErrorNumber() != other.getPlayerErrorNumber()) return false;
        return true;
    }

    /**
     * Folds each field into the result in the same order as equals: result = result * 59 + field
     * hash, with 43 for a null field, 79 for true, 97 for false, and playerErrorNumber added as
     * is. With customerCode and configurationId both null, the first two steps give 1*59+43 = 102,
     * then 102*59+43 = 6061. Int overflow wraps silently. Because the maps are mutable, the hash
     * changes whenever a section changes, so a message must not be modified while kept in a
     * hash-based collection.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $customerCode = this.getCustomerCode();
        result = result * PRIME + ($customerCode == null ? 43 : $customerCode.hashCode());
        final Object $configurationId = this.getConfigurationId();
        result = result * PRIME + ($configurationId == null ? 43 : $configurationId.hashCode());
        final Object $eventId = this.getEventId();
        result = result * PRIME + ($eventId == null ? 43 : $eventId.hashCode());
        final Object $connector_list = this.getConnectorList();
        result = result * PRIME + ($connector_list == null ? 43 : $connector_list.hashCode());
        final Object $userDetails = this.getUserDetails();
        result = result * PRIME + ($userDetails == null ? 43 : $userDetails.hashCode());
        final Object $device = this.getDevice();
        result = result * PRIME + ($device == null ? 43 : $device.hashCode());
        final Object $geo_location = this.getGeoLocation();
        result = result * PRIME + ($geo_location == null ? 43 : $geo_location.hashCode());
        final Object $network = this.getNetwork();
        result = result * PRIME + ($network == null ? 43 : $network.hashCode());
        final Object $video = this.getVideo();
        result = result * PRIME + ($video == null ? 43 : $video.hashCode());
        final Object $ad = this.getAd();
        result = result * PRIME + ($ad == null ? 43 : $ad.hashCode());
        final Object $page = this.getPage();
        result = result * PRIME + ($page == null ? 43 : $page.hashCode());
        final Object $ops_metadata = this.getOps_metadata();
        result = result * PRIME + ($ops_metadata == null ? 43 : $ops_metadata.hashCode());
        final Object $cdn = this.getCdn();
        result = result * PRIME + ($cdn == null ? 43 : $cdn.hashCode());
        final Object $player = this.getPlayer();
        result = result * PRIME + ($player == null ? 43 : $player.hashCode());
        final Object $custom = this.getCustom();
        result = result * PRIME + ($custom == null ? 43 : $custom.hashCode());
        final Object $cmcd = this.getCmcd();
        result = result * PRIME + ($cmcd == null ? 43 : $cmcd.hashCode());
        final Object $events = this.getEventV2();
        result = result * PRIME + ($events == null ? 43 : $events.hashCode());
        final Object $videoType = this.getVideoType();
        result = result * PRIME + ($videoType == null ? 43 : $videoType.hashCode());
        result = result * PRIME + (this.isAdEvent() ? 79 : 97);
        result = result * PRIME + (this.isInitiall() ? 79 : 97);
        result = result * PRIME + (this.isEventFromSecondPlayer() ? 79 : 97);
        result = result * PRIME + this.getPlayerErrorNumber();
        return result;
    }

    public String getCustomerCode() {
        return this.customerCode;
    }

    public String getConfigurationId() {
        return this.configurationId;
    }

    public String getEventId() {
        return this.eventId;
    }

    /**
     * Reads the same field as getVideoType.
     */
    public VideoType getMediaType() {
        return this.videoType;
    }

    public boolean isAdEvent() {
        return this.isAdEvent;
    }


    /**
     * Returns the live object, so changes to its attributes or metrics show up in this message.
     */
    public EventV2 getEventV2() {
        return eventV2;
    }

    /**
     * Replaces the nested event, so attributes and metrics written earlier through addMetadata or
     * addMetrics no longer belong to this message.
     */
    public void setEventV2(EventV2 eventV2) {
        this.eventV2 = eventV2;
    }


    public void setAdEvent(boolean adEvent) {
        isAdEvent = adEvent;
    }

    public boolean isInitiall() {
        return this.isInitiall;
    }

    public void setInitiall(boolean initiall) {
        isInitiall = initiall;
    }


    /**
     * Identity setters accept null; equals then treats two null values as equal and hashCode uses
     * 43 for them.
     */
    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setConfigurationId(String configurationId) {
        this.configurationId = configurationId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }


    public void setVideoType(VideoType videoType) {
        this.videoType = videoType;
    }

    public String getConnectorList() {
        return this.connectorList;
    }

    public void setConnectorList(String connectorList) {
        this.connectorList = connectorList;
    }

    /**
     * Each map getter returns the live map, so writing into it changes the message directly,
     * without the lock the adders take.
     */
    public ConcurrentHashMap<String, Object> getUserDetails() {
        return this.userDetails;
    }

    /**
     * Each map setter keeps the caller's map itself, not a copy, so later adds write into that map
     * and the caller sees them. Passing null makes the next add into that section throw
     * NullPointerException.
     */
    public void setUserDetails(ConcurrentHashMap<String, Object> userDetails) {
        this.userDetails = userDetails;
    }

    public ConcurrentHashMap<String, Object> getDevice() {
        return this.device;
    }

    public void setDevice(ConcurrentHashMap<String, Object> device) {
        this.device = device;
    }

    public ConcurrentHashMap<String, Object> getGeoLocation() {
        return this.geoLocation;
    }

    public void setGeoLocation(ConcurrentHashMap<String, Object> geo_location) {
        this.geoLocation = geo_location;
    }

    public ConcurrentHashMap<String, Object> getNetwork() {
        return this.network;
    }

    public void setNetwork(ConcurrentHashMap<String, Object> network) {
        this.network = network;
    }

    public ConcurrentHashMap<String, Object> getVideo() {
        return this.video;
    }

    public void setVideo(ConcurrentHashMap<String, Object> video) {
        this.video = video;
    }

    public ConcurrentHashMap<String, Object> getAd() {
        return this.ad;
    }

    public void setAd(ConcurrentHashMap<String, Object> ad) {
        this.ad = ad;
    }

    public ConcurrentHashMap<String, Object> getPage() {
        return this.page;
    }

    public void setPage(ConcurrentHashMap<String, Object> page) {
        this.page = page;
    }

    public ConcurrentHashMap<String, Object> getOps_metadata() {
        return this.ops_metadata;
    }

    public void setOps_metadata(ConcurrentHashMap<String, Object> ops_metadata) {
        this.ops_metadata = ops_metadata;
    }

    public ConcurrentHashMap<String, Object> getCdn() {
        return this.cdn;
    }

    public void setCdn(ConcurrentHashMap<String, Object> cdn) {
        this.cdn = cdn;
    }

    public ConcurrentHashMap<String, Object> getPlayer() {
        return this.player;
    }

    public void setPlayer(ConcurrentHashMap<String, Object> player) {
        this.player = player;
    }

    public ConcurrentHashMap<String, Object> getCustom() {
        return this.custom;
    }

    public void setCustom(ConcurrentHashMap<String, Object> custom) {
        this.custom = custom;
    }

    public ConcurrentHashMap<String, Object> getCmcd() {
        return this.cmcd;
    }

    public void setCmcd(ConcurrentHashMap<String, Object> cmcd) {
        this.cmcd = cmcd;
    }

    public boolean isEventFromSecondPlayer() {
        return this.isEventFromSecondPlayer;
    }

    public void setEventFromSecondPlayer(boolean eventFromSecondPlayer) {
        isEventFromSecondPlayer = eventFromSecondPlayer;
    }

    public VideoType getVideoType() {
        return videoType;
    }

    public int getPlayerErrorNumber() {
        return this.playerErrorNumber;
    }

    public void setPlayerErrorNumber(int playerErrorNumber) {
        this.playerErrorNumber = playerErrorNumber;
    }

}
