package app.storage;

/**
 * The store that a tracker job keeps its saved data in; the job context hands it on.
 */
public interface DataStore {
}
