package app.event;

/**
 * Event asking the showcase video rows to start their players.
 */
public class InitShowcaseEvent {
}
