package app.instance.api;

/**
 * The tracker instance that owns payload tasks.
 */
public interface InstanceApi {
}
