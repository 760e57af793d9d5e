package app.playback.access;

import com.prinorix.entity.cues.Product;

import app.config.VideoConfig;

/**
 * Holds a VideoConfig and falls back to the subclass defaults when no config is set.
 */
public abstract class PlaybackLimits extends f.s.t_2<VideoConfig> {

    public Product product;

    public abstract int getDefaultMaxCount();

    public abstract int getDefaultWindowSeconds();

    public PlaybackLimits() {
        this.product = null;
    }

    public int getWindowSeconds() {
        return d() != null ? ((VideoConfig) d()).getWindowSeconds() : getDefaultWindowSeconds();
    }

    public int getMaxCount() {
        return d() != null ? ((VideoConfig) d()).getMaxCount() : getDefaultMaxCount();
    }

    public boolean isActive() {
        // With no config present, limits are reported as inactive.
        return d() != null ? ((VideoConfig) d()).isActive() : false;
    }

    /**
     * Clears the held config and product regardless of the new config passed in.
     */
    public void onSourceChanged(VideoConfig videoConfig) {
        j(null);
        this.product = null;
    }
}
