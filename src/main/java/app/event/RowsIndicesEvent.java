package app.event;

/**
 * Event asking the rows to select the row and item that RowTracker holds.
 */
public class RowsIndicesEvent {
}
