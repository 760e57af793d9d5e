package consent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.queue.QueueOperation;

/**
 * The tracker's queue of payloads waiting to be sent, oldest first. Its listeners are told of
 * every addition and removal, so the jobs that send the payloads wake up when one arrives.
 */
public final class ObservableQueue {

    private final LinkedList<String> payloads = new LinkedList<>();
    private final List<QueueListener> listeners = new ArrayList<>();
    private long lastAddedMillis;

    public synchronized void addListener(QueueListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void add(String payload) {
        synchronized (this) {
            payloads.addLast(payload);
            lastAddedMillis = System.currentTimeMillis();
        }
        notifyListeners(QueueOperation.Add);
    }

    /** The oldest payload, or null when the queue is empty. */
    public synchronized String peek() {
        return payloads.peekFirst();
    }

    public void remove(String payload) {
        boolean removed;
        synchronized (this) {
            removed = payloads.remove(payload);
        }
        if (removed) {
            notifyListeners(QueueOperation.Remove);
        }
    }

    public synchronized int size() {
        return payloads.size();
    }

    /**
     * When the last payload was added, in milliseconds; 0 while nothing was ever added. Waits on
     * the queue count their window from here.
     */
    public synchronized long getTimeoutMillis() {
        return lastAddedMillis;
    }

    private void notifyListeners(QueueOperation operation) {
        List<QueueListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (QueueListener listener : copy) {
            listener.onStateChanged(this, operation);
        }
    }
}
