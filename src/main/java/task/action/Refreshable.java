package task.action;

/**
 * Something a timer or trigger tells to refresh its state.
 */
public interface Refreshable {
    void refresh();
}
