package app.core.event;

/**
 * Event posted when the user's content permissions changed, so locked content is checked again.
 */
public class PermissionsChangedEvent {
}
