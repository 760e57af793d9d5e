package app.ui.events;

/**
 * Posted on the EventBus after the user has logged out and the screens restart signed out.
 */
public class LogoutEvent {
}
