/*
 * Builds ExoPlayer DRM session managers from a DrmInitData and holds the manager in use in
 * sourceFactory, which the provider classes read on each request. The license callback sends
 * requests to licenseUrl using the app's request config and adds any key request properties as
 * headers. The class also keeps a data source factory built on the shared bandwidth meter.
 */
package app.playback.presenter;

import com.prinorix.app.App;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class DrmSessionFactory {
    /**
     * Static, so every factory instance and its data source factory share one bandwidth meter.
     */
    public static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(null).build();
    /**
     * The DRM sessions of the current video; a video without DRM plays its clear content with none.
     */
    public DrmSessionManager sourceFactory = DrmSessionManager.DRM_UNSUPPORTED;
    public String streamType = "hls";
    public final DataSource.Factory dataSourceFactory = App.instance.createDataSourceFactory(DrmSessionFactory.bandwidthMeter);

    /**
     * A null schemeUuid throws NullPointerException through requireNonNull before the builder
     * runs.
     */
    public final DrmSessionManager createDrmSessionManager(DrmInitData drmInitData) throws UnsupportedDrmException {
        Map<String, String> requestProperties = null;
        HttpMediaDrmCallback createMediaDrmCallback = new HttpMediaDrmCallback(drmInitData.licenseUrl, false, App.instance.newRequestConfig(null));
        String[] keyRequestProperties = drmInitData.requestProperties;
        // Needs at least one key and value pair; with an odd length the last key has no value and
        // is dropped, e.g. ["a","1","b"] loops only at i=0 and yields just a=1.
        if (keyRequestProperties != null && keyRequestProperties.length >= 2) {
            requestProperties = new HashMap<>();
            // the array holds alternating keys and values
            for (int i = 0; i < keyRequestProperties.length - 1; i += 2) {
                requestProperties.put(keyRequestProperties[i], keyRequestProperties[i + 1]);
            }
        }
        if (requestProperties != null) {
            for (Map.Entry<String, String> entry : requestProperties.entrySet()) {
                createMediaDrmCallback.setKeyRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
        }
        HashMap keySetIdMap = new HashMap<>();
        DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
        // An empty track-type array means clear tracks play without DRM sessions.
        int[] trackTypes = new int[0];
        UUID schemeUuid = drmInitData.schemeUuid;
        com.google.android.exoplayer2.drm.ExoMediaDrm.Provider mediaDrmProvider = FrameworkMediaDrm.DEFAULT_PROVIDER;
        Objects.requireNonNull(schemeUuid);
        // Uses a single session, makes clear samples wait for keys, and keeps a released session
        // alive for 300000 ms.
        return new DefaultDrmSessionManager.Builder().setUuidAndExoMediaDrmProvider(schemeUuid, mediaDrmProvider).setKeyRequestParameters(keySetIdMap).setMultiSession(false)
                .setUseDrmSessionsForClearContent(trackTypes).setPlayClearSamplesWithoutKeys(false).setLoadErrorHandlingPolicy(loadErrorPolicy).setSessionKeepaliveMs(300000L).build(createMediaDrmCallback);
    }
}
