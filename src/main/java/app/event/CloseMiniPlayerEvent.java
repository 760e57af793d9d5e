package app.event;

/**
 * Event asking the mini player to close.
 */
public class CloseMiniPlayerEvent {
}
