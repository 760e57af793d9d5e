package app.event.ui;

/**
 * Event asking the section screen to lay its rows out again after their content changed.
 */
public class RowsLayoutEvent {
}
