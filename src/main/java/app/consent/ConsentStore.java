package app.consent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.instance.events.ConsentChange;
import consent.ConsentProvider;

/**
 * The consents that were saved and wait to be reported, oldest first, with the listeners told
 * of each change.
 */
public final class ConsentStore implements ConsentSource {

    private final LinkedList<ConsentProvider> providers = new LinkedList<>();
    private final List<ConsentListener> listeners = new ArrayList<>();

    public synchronized void register(ConsentListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void attach(ConsentProvider provider) {
        synchronized (this) {
            providers.addLast(provider);
        }
        notifyListeners(ConsentChange.Add);
    }

    /** The oldest consent, or null when none waits. */
    public synchronized ConsentProvider peek() {
        return providers.peekFirst();
    }

    public void remove(ConsentProvider provider) {
        boolean removed;
        synchronized (this) {
            removed = providers.remove(provider);
        }
        if (removed) {
            notifyListeners(ConsentChange.Remove);
        }
    }

    public synchronized int getCount() {
        return providers.size();
    }

    private void notifyListeners(ConsentChange change) {
        List<ConsentListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (ConsentListener listener : copy) {
            listener.onQueueEvent(this, change);
        }
    }
}
