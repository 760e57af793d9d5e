package app.task.base;

/**
 * The tracker instance as the consent tasks see it: its consent state and whether it stopped.
 */
public interface Settings {

    ConsentHolder getConsentHolder();

    /**
     * The store that consent providers are attached to.
     */
    Object getConsentStore();

    boolean isStopped();
}
