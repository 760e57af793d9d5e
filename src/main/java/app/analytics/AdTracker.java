package app.analytics;

/**
 * The ad attribution tracker the app builds at start; {@link AdjustTracker} is the one it uses.
 */
public interface AdTracker extends Entitlement2 {

    /**
     * Readies the tracking of a companion banner shown beside a VAST ad. An attribution tracker
     * reports installs and in-app events, not ad creatives, so by default there is nothing to
     * prepare.
     */
    default void prepareCompanion() {
    }
}
