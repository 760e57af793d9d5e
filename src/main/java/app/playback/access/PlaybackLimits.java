/*
 * Base live-data holder for a VideoConfig that derives play limits from it, using subclass
 * defaults while no config is set, and keeps a pending Product.
 */
package app.playback.access;

import com.prinorix.entity.cues.Product;

import app.config.VideoConfig;

public abstract class PlaybackLimits extends androidx.lifecycle.MutableLiveData<VideoConfig> {

    public Product pendingProduct;

    public abstract int getDefaultMaxCount();

    public abstract int getDefaultWindowSeconds();

    public PlaybackLimits() {
        this.pendingProduct = null;
    }

    public int getWindowSeconds() {
        // A held config's value wins even when it is zero; the subclass default applies only while
        // the value is null.
        return getValue() != null ? ((VideoConfig) getValue()).getMaxAutoTime() : getDefaultWindowSeconds();
    }

    public int getMaxCount() {
        return getValue() != null ? ((VideoConfig) getValue()).getMaxAutoPlays() : getDefaultMaxCount();
    }

    public boolean isActive() {
        return getValue() != null ? ((VideoConfig) getValue()).isSubscriptionEnabled() : false;
    }

    public void onSourceChanged(VideoConfig videoConfig) {
        // The base version ignores its argument and clears the value; FreeAccessLimits overrides
        // it to store the config.
        setValue(null);
        this.pendingProduct = null;
    }
}
