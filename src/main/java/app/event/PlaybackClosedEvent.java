package app.event;

/**
 * Event posted when a playback screen has closed.
 */
public class PlaybackClosedEvent {
}
