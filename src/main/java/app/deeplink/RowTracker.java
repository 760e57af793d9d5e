/*
 * Holds a single eagerly created instance, reached through getInstance, that records a row index,
 * an item index within that row, a section name, and whether the row is of link type. It offers
 * only plain getters and setters; nothing validates, clamps or resets the values.
 */
package app.deeplink;

/**
 * Singleton that tracks the index of a row and the index of the item within that row.
 */
public class RowTracker {

    private static RowTracker instance = new RowTracker();

    /**
     * Starts at -1 while the item index starts at 0, so the two defaults differ before any setter
     * runs.
     */
    private int rowIndex = -1;
    private String currentSectionName = "";
    private int rowItemIndex = 0;
    /**
     * Boxed Boolean, so setRowTypeLink(null) is stored as given and getRowTypeLink then returns
     * null; callers that unbox it would throw NullPointerException.
     */
    private Boolean isRowTypeLink = Boolean.FALSE;

    public static RowTracker getInstance() {
        return instance;
    }

    public String getCurrentSectionName() {
        return currentSectionName;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public int getRowItemIndex() {
        return rowItemIndex;
    }

    public Boolean getRowTypeLink() {
        return isRowTypeLink;
    }

    public void setCurrentSectionName(String currentSectionName) {
        this.currentSectionName = currentSectionName;
    }

    public void setRowTypeLink(Boolean rowTypeLink) {
        isRowTypeLink = rowTypeLink;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public void setRowItemIndex(int rowItemIndex) {
        this.rowItemIndex = rowItemIndex;
    }
}
