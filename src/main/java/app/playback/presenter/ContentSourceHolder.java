/*
 * Sorts the current contentId into standard or showcase content by its "showcase:" prefix, and
 * uses that to choose which PlayerControls object getCache returns.
 */
package app.playback.presenter;

import com.prinorix.app.App;

import app.analytics.PlayerControls;
import app.init.NoOpAnalyticsTracker;
import app.player.showcase.PlaybackSession;

public abstract class ContentSourceHolder {
    public NoOpAnalyticsTracker cache;
    public String contentId = null;

    public final boolean isStandardContent() {
        String contentId = this.contentId;
        // A null id counts as standard content.
        return contentId == null || !contentId.startsWith("showcase:");
    }

    public boolean isAvailable() {
        PlaybackSession session = App.instance.component.showcasePlaybackManager().getPlaybackSession(this.contentId);
        // True when the showcase manager has no session for this id, or when its session reports
        // state 1.
        if (session == null || session.getState() == 1) {
            return true;
        }
        return false;
    }

    public PlayerControls getCache() {
        if (isStandardContent()) {
            return App.instance.component.getAppInfo();
        }
        // Showcase content creates one NoOpAnalyticsTracker on first use and returns the same one
        // on later calls.
        if (this.cache == null) {
            this.cache = new NoOpAnalyticsTracker();
        }
        return this.cache;
    }
}
