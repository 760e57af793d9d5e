package app.analytics;

/**
 * A sink that sends attribution events to Kochava; tracking is off while the user is entitled.
 */
public interface KochavaSink extends Entitlement2 {
}
