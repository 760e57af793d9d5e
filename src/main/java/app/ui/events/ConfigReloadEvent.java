package app.ui.events;

/**
 * Posted on the EventBus when the main screen finds no sections and the configuration has to be
 * loaded again from the splash screen.
 */
public class ConfigReloadEvent {
}
