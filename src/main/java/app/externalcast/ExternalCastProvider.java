package app.externalcast;

/**
 * A casting integration outside the app's own cast session, offered when the remote config names
 * one.
 */
public interface ExternalCastProvider {
}
