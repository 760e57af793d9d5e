package app.event;

import app.network.source.SourceRef;

/**
 * Event that keeps only the secondary source.
 */
public class SecondaryHolder {
    public final SourceRef secondary;

    public SecondaryHolder(SourceRef primary, SourceRef secondary) {
        this.secondary = secondary;
    }
}
