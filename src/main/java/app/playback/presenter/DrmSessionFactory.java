package app.playback.presenter;

import com.prinorix.app.App;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * Builds a DefaultDrmSessionManager from DrmInitData, adding license request headers from a flat
 * key and value array.
 */
public class DrmSessionFactory {
    public static final g.l.a.c.j4.u defaultDrmOptions = new g.l.a.c.j4.u.b(null).a();
    public g.l.a.c.a4.w sourceFactory;
    public String defaultStreamType = "hls";
    public final g.l.a.c.j4.q_2.a dataSourceFactory = App.instance.createDataSourceFactory(DrmSessionFactory.defaultDrmOptions);

    public final g.l.a.c.a4.w createDrmSessionManager(DrmInitData drmInitData) {
        Map<String, String> requestProperties = null;
        g.l.a.c.a4.h0 createMediaDrmCallback = new g.l.a.c.a4.h0(drmInitData.licenseUrl, false, App.instance.newRequestConfig(null));
        String[] keyRequestProperties = drmInitData.requestProperties;
        // Fewer than two entries means no pairs at all, so no headers are added.
        if (keyRequestProperties != null && keyRequestProperties.length >= 2) {
            requestProperties = new HashMap<>();
            // the array holds alternating keys and values
            for (int i = 0; i < keyRequestProperties.length - 1; i += 2) {
                requestProperties.put(keyRequestProperties[i], keyRequestProperties[i + 1]);
            }
        }
        if (requestProperties != null) {
            for (Map.Entry<String, String> entry : requestProperties.entrySet()) {
                createMediaDrmCallback.d((String) entry.getKey(), (String) entry.getValue());
            }
        }
        HashMap keySetIdMap = new HashMap<>();
        g.l.a.c.j4.y loadErrorPolicy = new g.l.a.c.j4.y();
        int[] trackTypes = new int[0];
        UUID schemeUuid = drmInitData.schemeUuid;
        g.l.a.c.a4.n_2 mediaDrmProvider = g.l.a.c.a4.n_2.a;
        // A null scheme UUID fails here, before the manager is built.
        Objects.requireNonNull(schemeUuid);
        // The 300000 ms value is passed as the session keep-alive, five minutes.
        return new DefaultDrmSessionManager(schemeUuid, mediaDrmProvider, createMediaDrmCallback, keySetIdMap, false, trackTypes, false, loadErrorPolicy, 300000L, null);
    }
}
