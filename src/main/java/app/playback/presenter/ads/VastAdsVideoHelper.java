package app.playback.presenter.ads;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prinorix.entity.VAST;

import ads.playback.AdsVideoHelper;
import app.companion.CompanionAdRenderer;
import app.playback.AdRequestManager;
import app.player.TimelineTracker;

/**
 * The ad video player of VAST cues: besides playing the ad media it keeps the ad session that the
 * VAST's tracking URLs go through, the timeline of the ads it ran, the companion banner renderer
 * and the IMA SDK's loader and manager for ads that come as an ad tag.
 */
public class VastAdsVideoHelper extends AdsVideoHelper {

    /**
     * The ad session of the playback; it holds the current VAST and sends its tracking URLs.
     */
    public final AdRequestManager eventBus;
    /**
     * Set while an ad runs through the IMA SDK rather than this player.
     */
    public boolean imaStarted = false;
    /**
     * Set once the player holds an ad ready to play; cleared on release.
     */
    public boolean prepared = false;
    /**
     * The IMA SDK's ads loader, which fetches ads given as an ad tag; null while the SDK is not
     * part of the build.
     */
    public Object adsLoader = null;
    /**
     * The IMA SDK's manager of the ad that it loaded.
     */
    public Object imaAdsManager = null;
    /**
     * Whether the companion banners of VAST ads are shown, and the renderer that shows them.
     */
    public boolean companionEnabled = false;
    public CompanionAdRenderer companionRenderer = null;
    public TimelineTracker tracker;

    public VastAdsVideoHelper(@NonNull Context context, @NonNull AdRequestManager session) {
        super(context, session);
        this.eventBus = session;
    }

    /**
     * Loads and plays the ad media at the URL; the player counts as prepared once it holds one,
     * and its progress timer runs while it plays.
     */
    @Override
    public void openUrl(String url) {
        super.openUrl(url);
        prepared = currentUrl != null;
        if (prepared && !timerStarted) {
            timerStarted = true;
            new Thread(timerTask).start();
        }
    }

    /**
     * The timeline of the ads that this player ran.
     */
    public TimelineTracker getTracker() {
        if (tracker == null) {
            tracker = new TimelineTracker();
        }
        return tracker;
    }

    /**
     * True for an ad that the IMA SDK plays: one given as an ad tag while an IMA ads loader is
     * there to fetch it.
     */
    public boolean isImaAd(VAST vast) {
        return adsLoader != null && vast != null && !TextUtils.isEmpty(vast.mVastConfigUrl);
    }
}
