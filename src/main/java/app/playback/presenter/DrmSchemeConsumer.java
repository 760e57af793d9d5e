/*
 * Reads DRM settings from a Bundle and stores them on the service's presenter as a new
 * DrmInitData. Keys missing from the bundle become null fields. When the service has no presenter,
 * the bundle is ignored.
 */
package app.playback.presenter;

import android.os.Bundle;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

import java.util.UUID;

public final class DrmSchemeConsumer implements java8.util.function.Consumer {
    public final PlaybackServiceImpl service;

    public DrmSchemeConsumer(PlaybackServiceImpl playbackServiceImpl) {
        this.service = playbackServiceImpl;
    }

    @Override
    public final void accept(Object obj) {
        PlaybackServiceImpl playbackServiceImpl = this.service;
        Bundle bundle = (Bundle) obj;
        Object presenter = playbackServiceImpl.getPresenter().orElse(null);
        if (presenter != null) {
            ((PlaybackPresenter) presenter).drmSettings = new DrmInitData((UUID) bundle.getSerializable("drm_scheme_uuid"), bundle.getString("drm_license_url"),
                    bundle.getStringArray("drm_key_request_properties"));
        }
    }
}
