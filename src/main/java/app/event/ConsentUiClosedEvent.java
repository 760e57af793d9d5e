package app.event;

/**
 * Event posted when the consent screen has closed.
 */
public class ConsentUiClosedEvent {
}
