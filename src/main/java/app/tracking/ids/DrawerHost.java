package app.tracking.ids;

/**
 * The host app as the tracker's jobs reach it: it receives their signals.
 */
public interface DrawerHost {
    void send(HostSignal signal);
}
