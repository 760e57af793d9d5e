package app.tracking.ids;

/**
 * Signals the tracker's jobs send to the host app.
 */
public enum HostSignal {
    InstantAppDeeplinkReady
}
