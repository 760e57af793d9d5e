package app.core.nodle.state;

/**
 * State helper of the Nodle feature; App requires it to exist right after the components are built.
 */
public class StateHelper {
}
