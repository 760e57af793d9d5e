package app.init;

/**
 * Empty type with no state or behavior.
 */
public class EmptyHolder {
}
