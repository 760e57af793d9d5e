/*
 * Tracks playback and ad timing for analytics events and keeps session and view identity in the
 * app's private preferences file. setTimingEventsTime stamps each event's time into per-kind
 * anchor fields, and getTimingEvents turns those anchors into elapsed milliseconds, where an
 * anchor of zero means unset. Session id, view count, view and engagement start times and the
 * server offset share one preferences file, so getSessionId, getViewId and incrementViewId
 * cooperate through it, and getSessionId may start a new session and clear the view state the
 * others read. initCommonMetadata fills device, network and location metadata, and the location
 * part arrives asynchronously. A settings observer registered at construction reports music-volume
 * and mute changes to an optional listener.
 */
package com.dz.collector.android.collector;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.dz.collector.android.eventtypes.EventType;
import com.dz.collector.android.eventtypes.FluxDataType;
import com.dz.collector.android.eventtypes.MetadataType;
import com.dz.collector.android.model.LocationModel;
import com.dz.collector.android.util.EventUtils;
import com.dz.collector.android.util.SharedPreference;
import com.dz.collector.android.v2.CommonData;
import com.dz.collector.android.v2.EventMessage;
import com.dz.collector.android.v2.enums.DeviceType;
import com.dz.collector.android.v2.enums.VideoType;
import com.google.gson.Gson;

import support.event.time.helper.TimeHelper;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * This class manages all shared resources and logic between different events.
 */
public class CommonEvents {

    /**
     * Set to true once the location request finishes, on failure or on any response code, so it
     * marks completion rather than success.
     */
    public boolean initialized = false;
    private long bufferingStartTime = 0L;
    private long lastFluxDataTime = 0L;
    private long lastRenditionTime = 0L;
    private long pausedTime = 0L;
    private long lastPlayReqTime = 0L;
    private long seekStartTime = 0L;
    private long playingStartTime = 0L;
    /**
     * Last seen source URL; starts empty so the first source adopted does not trigger a reset of
     * the timing anchors.
     */
    private String oldSource = "";

    /**
     * Static and assigned only in the constructor, so the static offset helpers need a
     * CommonEvents to have been built first.
     */
    private static Context context;
    private long adRequestedTime = 0L;
    private long lastAdFluxDataTime = 0L;
    private long adStartedTime = 0L;
    private long adPausedTime = 0L;
    private long adBreakBeginsStartTime = 0L;
    private long adBreakStartTime = 0L;
    private long lastAdQuartileTime = 0L;
    private long lastAdTime = 0L;
    private long lastMileStoneTime = 0L;
    private long lastAdMileStoneTime = 0L;
    private long lastHeartBeatTime = 0L;
    private long lastAdHeartBeatTime = 0L;

    private int currentVolume;
    private static final String NUMBER_OF_ERRORS = "numberOfErrors";
    private static final String VIEW_ID = "viewId";
    private ContentObserver settingsContentObserver;
    /**
     * Background time accumulated outside this class; getEngagementTime subtracts it once and then
     * zeroes it.
     */
    public static long mTotalBackgroundTime;
    private static final String SERVER_TIME_OFFSET = "serverTimeOffset";
    private static final String TAG = "CommonEvents";

    private DZEventCollector dzEventCollector;
    public DZVolumeChangeListener dzVolumeChangeListener;

    public CommonEvents(Context context, DZEventCollector dzEventCollector) {
        CommonEvents.context = context;
        this.dzEventCollector = dzEventCollector;

        // Registering here means every instance starts observing system settings for volume
        // changes as soon as it exists.
        addVolumeChangeListener();
    }

    /**
     * Persists the server time offset in the shared preferences file so it is kept across
     * instances and restarts.
     */
    public static void saveOffsetTime(Long offsetTime) {
        SharedPreferences prefs = context.getSharedPreferences("DZEventProcessorPrefs", Context.MODE_PRIVATE);
        prefs.edit()
                .putLong(SERVER_TIME_OFFSET, offsetTime)
                .apply();
    }

    public static long getOffsetTime() {
        SharedPreferences prefs = context.getSharedPreferences("DZEventProcessorPrefs", Context.MODE_PRIVATE);
        // Returns 0 when no offset has been saved yet.
        return prefs.getLong(SERVER_TIME_OFFSET, 0L);
    }


    /**
     * Clears only the content milestone, heartbeat, playing-start and request anchors; ad anchors
     * and the source-change logic are left alone.
     */
    public void resetValues() {
        lastMileStoneTime = 0L;
        lastHeartBeatTime = 0L;
        playingStartTime = 0L;
        lastPlayReqTime = 0L;
    }

    /**
     * Sends an asynchronous lookup to a remote IP geolocation service and copies the parsed fields
     * into shared metadata when it replies.
     */
    private void setLocationAndNetworkDetails() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://pro.ip-api.com/json/?key=YOUR_IP_API_KEY&fields=49868799")
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Marks completion even on failure so callers waiting on initialized are not
                // blocked forever.
                initialized = true;
                Log.e(TAG, "Failed to get location details.", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any non-200 reply or empty body skips all location metadata but still reaches
                // the initialized flag below.
                if(response.code() == 200) {

                    if(response.body() != null) {
                        String jsonData = response.body().string();
                        LocationModel locationModel = new Gson().fromJson(jsonData, LocationModel.class);

                        ConnectivityManager connManager = (ConnectivityManager)
                                context.getSystemService(Context.CONNECTIVITY_SERVICE);

                        NetworkInfo mWifi = connManager.getActiveNetworkInfo();
                        // Mobile connection is true only for the cellular network type; Wi-Fi,
                        // ethernet and others record false.
                        if(mWifi.getType() == ConnectivityManager.TYPE_MOBILE) {
                            CommonData.addMetadata(MetadataType.MOBILE_CONNECTION, true);
                        } else {
                            CommonData.addMetadata(MetadataType.MOBILE_CONNECTION, false);
                        }

                        CommonData.addMetadata(MetadataType.CLIENT_IP, locationModel.getQuery());
                        CommonData.addMetadata(MetadataType.LATITUDE, locationModel.getLat());
                        CommonData.addMetadata(MetadataType.LONGITUDE, locationModel.getLon());
                        CommonData.addMetadata(MetadataType.ASN, locationModel.getAs().trim());
                        CommonData.addMetadata(MetadataType.ASN_ORGANIZATION, locationModel.getOrg());
                        CommonData.addMetadata(MetadataType.TIMEZONE_NAME, locationModel.getTimezone());
                        // Divides the offset by 3600, so 7200 becomes 2.
                        CommonData.addMetadata(MetadataType.TIMEZONE_OFFSET,
                                locationModel.getOffset() / 3600);

                        // Overwrites the organization written above with the ISP when the
                        // organization comes back empty.
                        if(TextUtils.isEmpty(locationModel.getOrg())) {
                            CommonData.addMetadata(MetadataType.ASN_ORGANIZATION, locationModel.getIsp());
                        }

                        CommonData.addMetadata(MetadataType.CITY, locationModel.getCity());
                        CommonData.addMetadata(MetadataType.COUNTRY_CODE, locationModel.getCountryCode());
                        CommonData.addMetadata(MetadataType.REGION_CODE, locationModel.getRegion());
                        CommonData.addMetadata(MetadataType.ISP, locationModel.getIsp());
                        CommonData.addMetadata(MetadataType.COUNTRY, locationModel.getCountry());
                        CommonData.addMetadata(MetadataType.REGION, locationModel.getRegionName());
                        CommonData.addMetadata(MetadataType.POSTAL_CODE, locationModel.getZip());
                        CommonData.addMetadata(MetadataType.DISTRICT, locationModel.getDistrict());
                        CommonData.addMetadata(MetadataType.CONTINENT, locationModel.getContinent());
                        CommonData.addMetadata(MetadataType.CONTINENT_CODE, locationModel.getContinentCode());
                    }
                }

               initialized = true;
            }
        });

        // Runs synchronously right after the request is queued, so the user agent is present
        // before any location data arrives.
        CommonData.addMetadata(MetadataType.USER_AGENT, getUserAgent());
    }

    private String getUserAgent() {
        // Joins manufacturer, model, OS release and the Android ID with dashes.
        String userAgent = Build.MANUFACTURER + "-" + Build.MODEL + "-" +
                Build.VERSION.RELEASE + "-" + getDeviceId();
        return userAgent;
    }

    public Long getViewIdStartTime() {
        SharedPreferences prefs = context.getSharedPreferences("DZEventProcessorPrefs", Context.MODE_PRIVATE);
        return prefs.getLong("DZ_VIEW_ID_START_TIME", 0L);
    }

    public Long getSessionStartTime() {
        SharedPreferences prefs = context.getSharedPreferences("DZEventProcessorPrefs", Context.MODE_PRIVATE);
        return prefs.getLong("DZ_SESSION_START_TIME", 0L);
    }

    // helper to get number of videos watched so far to create viewId
    public int getNumberOfVideos() {
        SharedPreferences prefs = context.getSharedPreferences("DZEventProcessorPrefs", Context.MODE_PRIVATE);
        return prefs.getInt(VIEW_ID, 1);
    }

    /**
     * Reads the anchor for the requested kind and returns now minus that anchor in milliseconds,
     * or 0 when the anchor is unset. For example, an anchor of 1000 and an event time of 4500 give
     * 3500.
     */
    public long getTimingEvents(FluxDataType fluxEventType, EventMessage e) {

        long timeNow = TimeHelper.getEventTime(e);
        SharedPreferences prefs = context.getSharedPreferences("DZEventProcessorPrefs", Context.MODE_PRIVATE);

        // fetch the stored values
        switch (fluxEventType) {

            case TIME_SINCE_REQUESTED:
                // A request event reports 0 for itself rather than the time since an earlier
                // request; pause, milestone and seek start below follow the same pattern.
                if (e.getEventV2() != null) {
                    if (e.getEventV2().getType().equals(EventType.MEDIA_REQUEST.toString())) {
                        return (long) 0;
                    }
                }
                return (long) getDifference(lastPlayReqTime, timeNow);

            case TIME_SINCE_PAUSED:
                if (e.getEventV2() != null) {
                    if (e.getEventV2().getType().equals(EventType.PAUSE.toString())) {
                        return (long) 0;
                    }

                }
                return (long) getDifference(pausedTime, timeNow);

            case TIME_SINCE_STARTED:
                return (long) getDifference(playingStartTime, timeNow);

            case TIME_SINCE_BUFFER_START:
                return (long) getDifference(bufferStartTime, timeNow);

            case TIME_SINCE_LAST_MILESTONE:
                if (e.getEventV2() != null) {
                    if (e.getEventV2().getType().equals(EventType.MILESTONE.toString())) {
                        return (long) 0;
                    }
                }
                return (long) getDifference(lastMileStoneTime, timeNow);

            case TIME_SINCE_LAST_HEARTBEAT:
                return (long) getDifference(lastHeartBeatTime, timeNow);

            case TIME_SINCE_AD_REQUESTED:
                return (long) getDifference(adRequestedTime, timeNow);

            case TIME_SINCE_LAST_RENDITION_CHANGE:
                return (long) getDifference(lastRenditionTime, timeNow);

            case TIME_SINCE_AD_STARTED:
                return (long) getDifference(adStartedTime, timeNow);

            case TIME_SINCE_LAST_AD_MILESTONE:
                return (long) getDifference(lastAdMileStoneTime, timeNow);

            case TIME_SINCE_LAST_AD_HEARTBEAT:
                return (long) getDifference(lastAdHeartBeatTime, timeNow);

            case TIME_SINCE_AD_BREAK_START:
                float adBreakDuration = 0;
                // Read from preferences rather than a field, so it reflects the value written on
                // AD_BREAK_START or cleared to 0 by incrementViewId.
                adBreakStartTime = prefs.getLong("DZ_AD_BREAK_START_TIME", 0L);
                adBreakDuration = getDifference(adBreakStartTime, timeNow);

                return (long) adBreakDuration;

            case TIME_SINCE_AD_BUFFER_START:
                return (long) getDifference(mAdbufferStartTime, timeNow);

            case TIME_SINCE_AD_PAUSED:
                return (long) getDifference(adPausedTime, timeNow);

            case TIME_SINCE_LAST_AD:
                return (long) getDifference(lastAdTime, timeNow);

            case TIME_SINCE_SEEK_START:
                if (e.getEventV2() != null) {
                    if (e.getEventV2().getType().equals(EventType.SEEK_START.toString())) {
                        return (long) 0;
                    }
                }
                return (long) getDifference(seekStartTime, timeNow);
        }
        // Kinds with no case here report 0.
        return 0;
    }

    /**
     * Builds the view id as session id, a dash and the view count, for example "abc-2".
     * getSessionId runs first, so after a new session the count reads as the default 1.
     */
    public String getViewId(long startTime) {
        SharedPreferences prefs = context.getSharedPreferences("DZEventProcessorPrefs", Context.MODE_PRIVATE);

        String sessionId = getSessionId();
        long viewIdStartTime = prefs.getLong("DZ_VIEW_ID_START_TIME", 0L);
        int numViews = prefs.getInt(VIEW_ID, 1);

        // Seeds the view start time only for the first view of a session, when no start time is
        // stored and the count is still the default.
        if (viewIdStartTime <= 0 && numViews == 1) {
            prefs.edit().putInt(VIEW_ID, numViews).apply();
            prefs.edit()
                    .putLong("DZ_VIEW_ID_START_TIME", startTime)
                    .apply();
        }

        return sessionId + "-" + numViews;
    }

    /**
     * Adds one to the stored view count, reading 0 when none is stored. From the second view on it
     * also stamps the view start time with this event's time.
     */
    public void incrementViewId(EventMessage e) {
        SharedPreferences prefs = context.getSharedPreferences("DZEventProcessorPrefs", Context.MODE_PRIVATE);
        int numViews = prefs.getInt(VIEW_ID, 0);
        numViews++;
        prefs.edit().putInt(VIEW_ID, numViews).apply();

        if (numViews >= 2) {
            long startTime = TimeHelper.getEventTime(e);
            prefs.edit().putLong("DZ_VIEW_ID_START_TIME", startTime).apply();
        }

        // A new view starts with no ad break, so the stored break start is cleared and the
        // ad-break timer reads 0 until the next AD_BREAK_START.
        resetAdBreakTime();
    }

    private void resetAdBreakTime() {
        SharedPreferences prefs = context.getSharedPreferences("DZEventProcessorPrefs", Context.MODE_PRIVATE);

        prefs.edit()
                .putLong("DZ_AD_BREAK_START_TIME", 0L)
                .apply();
    }


    /**
     * Return the milliseconds elapsed between the two given times, or 0 if the older time is not set.
     *
     * @return The milliseconds elapsed.
     */
    private float getDifference(long oldMs, long newMs) {
        // The value is in milliseconds despite the variable name; a zero old time is treated as
        // unset and yields 0.
        float differenceSec = 0;
        if (oldMs != 0L) {
            differenceSec = newMs - oldMs;
        }

        return differenceSec;
    }

    /**
     * Store the event time in the timing fields affected by the given event.
     *
     * @param e The event.
     */
    public void setTimingEventsTime(EventMessage e) {
        SharedPreferences prefs = context.getSharedPreferences("DZEventProcessorPrefs", Context.MODE_PRIVATE);

        // A change of source URL clears every timing anchor so times from the previous media do
        // not leak into the new one. For example, source A followed by B resets, but the first
        // source seen does not, and a null source is ignored.
        String source = EventUtils.getSourceURL(e);
        String videoType = EventUtils.getVideoType(e);

        if (source != null) {
            if (!source.equals(oldSource)) {
                if (oldSource != null && !oldSource.equals("")) {
                    resetTimes();
                }

                oldSource = source;
            }
        }

        // Each case stamps the event time into its anchor; kinds not listed leave all anchors
        // unchanged.
        switch (EventType.fromValue(e.getEventV2().getType())) {

            case MEDIA_REQUEST:
                lastPlayReqTime = TimeHelper.getEventTime(e);
                break;

            case PLAYING:
                // Keeps only the first PLAYING time, so later resumes do not move the start anchor
                // until a reset clears it.
                if (playingStartTime == 0) {
                    playingStartTime = TimeHelper.getEventTime(e);
                }

                break;

            case ERROR:
                // Only content errors are counted; ad errors are skipped.
                if (!e.isAdEvent()) {
                    addContentNumberOfErrors();
                }
                break;

            case SEEK_START:
                seekStartTime = TimeHelper.getEventTime(e);
                break;

            case PLAYBACK_COMPLETE:
                // Clears the seek anchor so time since seek start reads 0 after completion.
                seekStartTime = 0;
                break;

            case PAUSE:
                pausedTime = TimeHelper.getEventTime(e);
                break;

            case HEARTBEAT:
                // Ad heartbeats and milestones feed separate anchors from content ones, chosen by
                // the event's video type.
                if (videoType != null && videoType.equals(VideoType.AD.getValue())) {

                    lastAdHeartBeatTime = TimeHelper.getEventTime(e);

                } else {
                    lastHeartBeatTime = TimeHelper.getEventTime(e);
                }
                break;

            case BUFFER_START:
                // The content buffer anchor is stamped for every buffer start, ad or not; ads
                // additionally stamp the ad buffer anchor.
                bufferStartTime = TimeHelper.getEventTime(e);
                if (videoType != null && videoType.equals(VideoType.AD.getValue())) {
                    mAdbufferStartTime = TimeHelper.getEventTime(e);
                }

                break;

            case MILESTONE:
                if (videoType != null && videoType.equals(VideoType.AD.getValue())) {
                    lastAdMileStoneTime = TimeHelper.getEventTime(e);
                } else {
                    lastMileStoneTime = TimeHelper.getEventTime(e);
                }
                break;

            case RENDITION_CHANGE:
                lastRenditionTime = TimeHelper.getEventTime(e);
                break;

            case FLUX_DATA:
                lastFluxDataTime = TimeHelper.getEventTime(e);
                break;

            case AD_BREAK_START:
                adBreakBeginsStartTime = TimeHelper.getEventTime(e);
                // Also persisted, because getTimingEvents reads the ad break start from
                // preferences.
                prefs.edit()
                        .putLong("DZ_AD_BREAK_START_TIME", adBreakBeginsStartTime)
                        .apply();
                break;

            case AD_REQUEST:
                adRequestedTime = TimeHelper.getEventTime(e);
                break;

            case AD_COMPLETE:
                lastAdTime = TimeHelper.getEventTime(e);
                break;

            case AD_PLAY:
                adStartedTime = TimeHelper.getEventTime(e);
                break;

            case AD_FLUX_DATA:
                lastAdFluxDataTime = TimeHelper.getEventTime(e);
                break;

            case AD_PAUSE:
                adPausedTime = TimeHelper.getEventTime(e);
                break;
        }
    }

    public void addVolumeChangeListener() {
        // Observes the whole system settings URI including descendants, so onChange fires for any
        // settings change and must filter by volume itself.
        settingsContentObserver = new SettingsContentObserver(context, new Handler());
        context.getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, settingsContentObserver);
    }

    private String createNewSessionId() {
        // Random UUID with any line breaks stripped and whitespace trimmed.
        String sessionId = UUID.randomUUID().toString().replaceAll("[\\r\\n]", "").trim();

        SharedPreferences prefs = context.getSharedPreferences("DZEventProcessorPrefs", Context.MODE_PRIVATE);
        long startTime = System.currentTimeMillis();

        // Session start and engagement start are written together, so engagement time is measured
        // from session creation.
        prefs.edit()
                .putString("DZ_SESSION_ID", sessionId)
                .putLong("DZ_SESSION_START_TIME", startTime)
                .putLong("DZ_ENGAGEMET_START_TIME", startTime)
                .apply();

        return sessionId;
    }


    /**
     * Callbacks for volume changes; isMuted reports entering or leaving zero volume.
     */
    public interface DZVolumeChangeListener {
        void onVolumeChange(int volume);

        void isMuted(int volume, boolean isMuted);
    }

    private void setDeviceDetails() {
        CommonData.addMetadata(MetadataType.DEVICE_TYPE, getDeviceType());
        CommonData.addMetadata(MetadataType.DEVICE_ID, getDeviceId());
        CommonData.addMetadata(MetadataType.OS, "Android");
        CommonData.addMetadata(MetadataType.OS_NAME, "Android");
        CommonData.addMetadata(MetadataType.OS_VERSION, Build.VERSION.RELEASE);
        CommonData.addMetadata(MetadataType.DEVICE_NAME, Build.MANUFACTURER + Build.MODEL);
        CommonData.addMetadata(MetadataType.DEVICE_MFG, Build.MANUFACTURER);
    }

    private String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    private String getDeviceType() {
        boolean xlarge = isTablet();

        if (xlarge) {
            return DeviceType.TABLET.getValue();
        } else {
            return DeviceType.MOBILE.getValue();
        }
    }

    private boolean isTablet() {
        // Large and extra-large screen layouts both count as tablets.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Zeroes every in-memory timing anchor so all time-since values read 0 until their events
     * occur again; the persisted ad break start is not touched here.
     */
    private void resetTimes() {


        bufferingStartTime = 0L;
        mAdbufferStartTime = 0L;
        lastFluxDataTime = 0L;
        lastRenditionTime = 0L;
        pausedTime = 0L;
        lastPlayReqTime = 0L;
        seekStartTime = 0L;
        playingStartTime = 0L;
        adRequestedTime = 0L;
        lastAdFluxDataTime = 0L;
        adStartedTime = 0L;
        adPausedTime = 0L;
        adBreakBeginsStartTime = 0L;
        lastAdQuartileTime = 0L;
        lastAdTime = 0L;
        lastMileStoneTime = 0L;
        lastAdMileStoneTime = 0L;
        lastHeartBeatTime = 0L;
        lastAdHeartBeatTime = 0L;
        bufferStartTime = 0L;
    }

    public void setAdvertisingDetails(String advertisingId, boolean limitAdTracking) {
        // Stores only the advertising id as metadata; the tracking flag is not recorded.
        CommonData.addMetadata(MetadataType.ADVERTISING_ID, advertisingId);
    }

    /**
     * Elapsed time since engagement start minus accumulated background time. For example, a start
     * 600000 ms ago with 100000 ms in background gives 500000.
     */
    public Long getEngagementTime() {

        SharedPreferences prefs = context.getSharedPreferences("DZEventProcessorPrefs", Context.MODE_PRIVATE);
        long startTime = prefs.getLong("DZ_ENGAGEMET_START_TIME", 0L);
        long timeNow = System.currentTimeMillis();
        long engagementTime = (long) getDifference(startTime, timeNow);

        if (mTotalBackgroundTime > 0) {
            engagementTime = (long) getDifference(mTotalBackgroundTime, engagementTime);
            // Zeroed after use so the same background time is not subtracted twice.
            mTotalBackgroundTime = 0;
        }

        return engagementTime;
    }

    /**
     * Returns the stored session id while events arrive within 20 minutes of each other, otherwise
     * starts a new session. Every call refreshes the last-event timestamp, so the gap is measured
     * between calls.
     */
    public String getSessionId() {
        final String DZ_SESSION_ID = "DZ_SESSION_ID";
        final String DZ_LAST_EVENT_TIMESTAMP = "DZ_LAST_EVENT_TIMESTAMP";
        SharedPreferences prefs = context.getSharedPreferences("DZEventProcessorPrefs", Context.MODE_PRIVATE);

        String sessionId = prefs.getString(DZ_SESSION_ID, null);
        long lastEventTimestamp = prefs.getLong(DZ_LAST_EVENT_TIMESTAMP, 0);

        // On the very first call there is no stored id, so this falls through and creates one.
        if (lastEventTimestamp <= 0) {
            // Record the current time as the last event time on the very first start
            lastEventTimestamp = System.currentTimeMillis();
            prefs.edit().putLong(DZ_LAST_EVENT_TIMESTAMP, lastEventTimestamp).apply();
        }

        if (sessionId != null && lastEventTimestamp > 0) {
            // toMinutes truncates, so a gap of 20 minutes 59 seconds still counts as 20 and keeps
            // the session.
            long diffTimeMinutes = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - lastEventTimestamp);

            // Record the current time as the last event time
            lastEventTimestamp = System.currentTimeMillis();
            prefs.edit().putLong(DZ_LAST_EVENT_TIMESTAMP, lastEventTimestamp).apply();

            // The session stays alive while events come within 20 minutes of each other
            if (diffTimeMinutes <= 20) {
                return sessionId;
            }
        }

        // A new session restarts view numbering, view and engagement start times and the stored
        // error count before the id is created.
        SharedPreferences prefs0 = context.getSharedPreferences("DZEventProcessorPrefs", Context.MODE_PRIVATE);
        prefs0.edit().remove(VIEW_ID).apply();
        prefs0.edit().remove("DZ_VIEW_ID_START_TIME").apply();
        prefs0.edit().remove("DZ_ENGAGEMET_START_TIME").apply();

        prefs0.edit().remove(NUMBER_OF_ERRORS).apply();
        return createNewSessionId();
    }

    public void addContentNumberOfErrors() {
        // Read, add one and save, kept through the shared preference helper under its own key
        // rather than the session-scoped one.
        long errorCount = SharedPreference.getInstance().getLongValue(context, "ERROR_NUMBER_CONTENT");
        SharedPreference.getInstance().saveLongValue(context, ++errorCount, "ERROR_NUMBER_CONTENT");
    }

    public long getContentNumberOfErrors() {
        return SharedPreference.getInstance().getLongValue(context, "ERROR_NUMBER_CONTENT");
    }

    /**
     * Builds the view id without changing the view count, but still goes through getSessionId,
     * which refreshes the last-event time and may start a new session.
     */
    public String sessionViewIdReadyOnly() {

        SharedPreferences prefs = context.getSharedPreferences("DZEventProcessorPrefs", Context.MODE_PRIVATE);
        String sessionId = getSessionId();
        int numViews = prefs.getInt(VIEW_ID, 1);
        String viewId = sessionId + "-" + numViews;

        return viewId;
    }

    public void initCommonMetadata() {
        // Location metadata arrives later on a network thread; device metadata is set right away.
        setLocationAndNetworkDetails();
        setDeviceDetails();
    }

    private long mAdbufferStartTime = 0L;
    private long bufferStartTime = 0L;

    // Observes system settings changes to report volume and mute changes
    public class SettingsContentObserver extends ContentObserver {

        public int previousVolume;

        public SettingsContentObserver(Context context, Handler handler) {
            super(handler);
            // Shadows the outer static context with the context passed in.
            this.context = context;

            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Captures the starting volume so the first change has something to compare against.
            previousVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        public Context context;

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Nonzero delta means the volume really moved; other settings changes also fire
            // onChange and give 0.
            int delta = previousVolume - currentVolume;

            if (dzVolumeChangeListener != null) {
                if (delta != 0) {
                    // Leaving zero reports unmute, reaching zero reports mute. For example, 0 to 5
                    // calls isMuted(5, false), then onVolumeChange(5).
                    if (previousVolume == 0) {
                        dzVolumeChangeListener.isMuted(currentVolume, false);
                    }

                    if (currentVolume == 0) {
                        dzVolumeChangeListener.isMuted(currentVolume, true);
                    }
                }
                // Updated only when a listener is set, so with no listener the comparison base
                // stays at the previous value.
                previousVolume = currentVolume;
                // Called on every settings change while a listener is set, even when the volume
                // did not move.
                dzVolumeChangeListener.onVolumeChange(currentVolume);
            }
        }
    }
}
