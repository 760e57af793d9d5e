/*
 * Player screen phases: init, several ad kinds, video, suggestions, poll and product offering.
 */
package app.playback.presenter;

public enum PlayerState {
    INIT,
    ADS_LOADING,
    ADS_VIDEO,
    ADS_STATIC,
    ADS_VAST,
    ADS_OP_VIDEO,
    VIDEO,
    SUGGESTIONS,
    POLL,
    PRODUCT_OFFERING
}
