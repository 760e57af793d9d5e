package app.event;

/**
 * Event asking the showcase video rows to release their players.
 */
public class DestroyShowcasesEvent {
}
