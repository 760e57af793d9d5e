package app.queue;

/**
 * What changed in an observed queue.
 */
public enum QueueOperation {
    Add, Remove
}
