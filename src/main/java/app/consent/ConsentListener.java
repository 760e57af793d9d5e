package app.consent;

import app.instance.events.ConsentChange;

/**
 * Told when a consent is added to or removed from a source.
 */
public interface ConsentListener {
    void onQueueEvent(ConsentSource source, ConsentChange change);
}
