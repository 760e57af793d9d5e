package app.task.base;

import consent.ConsentProvider;

/**
 * Holds the consent provider that the next consent is handed to, until it is released. Callers
 * lock the holder while they read and release it.
 */
public class ConsentHolder {

    public ConsentProvider current;

    /**
     * Lets go of the provider if it is the one held.
     */
    public synchronized void release(ConsentProvider provider) {
        if (current == provider) {
            current = null;
        }
    }
}
