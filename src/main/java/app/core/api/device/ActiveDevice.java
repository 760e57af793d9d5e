package app.core.api.device;

/**
 * The device's live network state, as the network receiver that AppBootstrap registers keeps it.
 */
public interface ActiveDevice {
}
