package app.event;

/**
 * Event posted after a route opened or stacked a section item.
 */
public class NavigationEvent {
}
