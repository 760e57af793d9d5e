/*
 * PlaybackLimits variant with defaults of 20 plays per 3600-second window, tracking whether the
 * latest config enables free access.
 */
package app.playback.access;

import app.config.VideoConfig;

public class FreeAccessLimits extends PlaybackLimits {

    public static FreeAccessLimits INSTANCE = new FreeAccessLimits();

    public boolean hasFreeAccess;

    public FreeAccessLimits() {
        this.hasFreeAccess = false;
    }

    @Override
    public void onSourceChanged(VideoConfig videoConfig) {
        // Unlike the base class, which clears the value, this stores the new config; a null config
        // also drops the pending product.
        setValue(videoConfig);
        if (videoConfig == null) {
            this.pendingProduct = null;
        }
        // A null config leaves hasFreeAccess false.
        this.hasFreeAccess = videoConfig != null && videoConfig.isEnabled();
    }

    @Override
    public int getDefaultMaxCount() {
        return 20;
    }

    @Override
    public int getDefaultWindowSeconds() {
        return 3600;
    }
}
