/*
 * Serializable holder for a DRM scheme UUID, a license server URL and key request properties, the
 * last stored as alternating keys and values.
 */
package app.playback.presenter;

import java.io.Serializable;
import java.util.UUID;

public class DrmInitData implements Serializable {
    public final String licenseUrl;
    public final UUID schemeUuid;
    public final String[] requestProperties;

    public DrmInitData(UUID schemeUuid, String licenseUrl, String[] requestProperties) {
        this.schemeUuid = schemeUuid;
        this.licenseUrl = licenseUrl;
        this.requestProperties = requestProperties;
    }
}
