package app.queue;

/**
 * The queue of recently opened books, which the book rows reach when a book is deleted or
 * dismissed.
 */
public final class RecentQueue {
}
