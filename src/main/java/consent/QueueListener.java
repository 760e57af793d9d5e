package consent;

import app.queue.QueueOperation;

/**
 * Told when a payload is added to or removed from an observed queue.
 */
public interface QueueListener {
    void onStateChanged(ObservableQueue queue, QueueOperation operation);
}
