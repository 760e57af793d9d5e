/*
 * Carries one connection type, the second constructor argument, in a final field.
 */
package app.event;

import app.network.connectivity.ConnectionType;

public class SecondaryHolder {
    public final ConnectionType secondary;

    public SecondaryHolder(ConnectionType primary, ConnectionType secondary) {
        this.secondary = secondary;
    }
}
