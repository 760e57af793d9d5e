package app.instance.events;

/**
 * How a consent changed, as reported to the consent listeners.
 */
public enum ConsentChange {
    Add,
    Remove
}
