package app.core.nodle.list;

/**
 * List helper of the Nodle feature; AppBootstrap requires it to exist before initialization ends.
 */
public class ListHelper {
}
