package app.consent;

/**
 * Something that holds consents and tells its listeners when one is added or removed.
 */
public interface ConsentSource {
}
