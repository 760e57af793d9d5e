package app.event;

/**
 * Event asking the row at rowIndex of the section sectionName to focus its item at position.
 */
public class RowFocusEvent {
    public final int rowIndex;
    public final int position;
    public final String sectionName;

    public RowFocusEvent(int rowIndex, int position, String sectionName) {
        this.rowIndex = rowIndex;
        this.position = position;
        this.sectionName = sectionName;
    }
}
