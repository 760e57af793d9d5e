package app.analytics;

/**
 * Sink interface implemented by {@link AdjustTracker}.
 */
public interface NullCheck extends Entitlement2 {
}
