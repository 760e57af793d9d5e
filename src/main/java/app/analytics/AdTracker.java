package app.analytics;

/**
 * The ad attribution tracker the app builds at start; {@link AdjustTracker} is the one it uses.
 */
public interface AdTracker extends Entitlement2 {
}
