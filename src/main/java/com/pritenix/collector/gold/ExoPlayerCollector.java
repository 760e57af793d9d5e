/*
 * Links an ExoPlayer and Context to the DZBeaconConnector base. The create overloads store player,
 * context and version on a nested instance and return it. createEventCollector then passes those
 * values to a lazily built ExoPlayerEventCollector. The other public methods delegate to that
 * event collector.
 */
package com.pritenix.collector.gold;

import android.content.Context;

import com.dz.collector.android.collector.DZEventCollector;
import com.dz.collector.android.connectionmanager.DZBeaconConnector;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;

import com.google.android.exoplayer2.ExoPlayer;

/**
 * The instance field belongs to each object, so create returns a different object from the one it
 * is called on. Later calls such as createEventCollector must use the returned object.
 */
public class ExoPlayerCollector extends DZBeaconConnector {

    private ExoPlayer player;
    private Context context;
    private ExoPlayerEventCollector collector;
    private String playerVersion;
    private ExoPlayerCollector instance;

    public ExoPlayerCollector() {
    }

    private ExoPlayerCollector(ExoPlayer player, Context context) {
        this.context = context;
        this.player = player;
    }

    @Override
    public DZEventCollector createEventCollector() {
        // Passes the stored player, context and version to the event collector's init. The version
        // is null when the two-argument create was used.
        return getCollectorInstance().init(player, context, playerVersion);
    }

    public ExoPlayerCollector create(ExoPlayer player, Context context) {
        ExoPlayerCollector connectCollector = getInstance();
        return connectCollector.init(player, context, null);
    }

    public ExoPlayerCollector create(ExoPlayer player, Context context, String version) {
        ExoPlayerCollector connectCollector = getInstance();
        return connectCollector.init(player, context, version);
    }

    public ExoPlayerCollector create(Context context) {
        ExoPlayerCollector connectCollector = getInstance();
        // The player is null here and can be supplied later through setPlayer.
        return connectCollector.init(null, context, null);
    }

    /**
     * Creates the nested collector on first use and returns that same object for every later
     * create call on this object.
     */
    private ExoPlayerCollector getInstance() {
        if (instance == null) {
            instance = new ExoPlayerCollector();
        }
        return instance;
    }

    private ExoPlayerCollector init(ExoPlayer player, Context context, String version) {
        this.context = context;
        this.player = player;
        this.playerVersion = version;
        return this;
    }

    /**
     * setPlayer, setContext, onStop, releasePlayer and clearPlayerData do nothing until the event
     * collector exists.
     */
    public void setPlayer(ExoPlayer player) {
        if (this.collector != null) {
            this.collector.setPlayer(player);
        }
    }

    public void setContext(Context context) {
        if (this.collector != null) {
            collector.setContext(context);
        }
    }

    public void onStop() {
        if (this.collector != null) {
            collector.onStop();
        }
    }

    public void releasePlayer() {
        if (collector != null) {
            collector.releasePlayer();
        }
    }

    public void clearPlayerData() {
        if (this.collector != null) {
            collector.resetStorageData();
        }
    }

    /**
     * Builds the event collector on first call and returns the same one after that, so this never
     * returns null.
     */
    public ExoPlayerEventCollector getCollectorInstance() {
        if (collector == null) {
            this.collector = new ExoPlayerEventCollector();
        }
        return collector;
    }

    /**
     * Only the event null check can fail here. getCollectorInstance creates the event collector if
     * needed, so ad events are never dropped for lack of one.
     */
    public void trackIMAAdEvent(AdEvent event) {
        if (getCollectorInstance() != null && event != null) {
            getCollectorInstance().trackIMAAdEvent(event);
        }
    }

    public void trackIMAAdErrorEvent(AdErrorEvent adErrorEvent) {
        if (getCollectorInstance() != null && adErrorEvent != null) {
            getCollectorInstance().trackIMAAdErrorEvent(adErrorEvent);
        }
    }

    /**
     * Unlike the ad tracking methods, this is ignored when the event collector has not been
     * created yet.
     */
    public void startRecordingEvents(boolean enabled){
        if(collector!=null)
        collector.setStartRecordingEvents(enabled);
    }
}
