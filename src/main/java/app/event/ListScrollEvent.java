package app.event;

/**
 * Event telling the other rows that the row list with hash code sourceId scrolled by (dx, dy);
 * scrollDelta is the horizontal delta that a hidden row keeps until it is shown.
 */
public class ListScrollEvent {
    public final int dx;
    public final int dy;
    public final int scrollDelta;
    public final int sourceId;

    public ListScrollEvent(int dx, int dy, int sourceId) {
        this.dx = dx;
        this.dy = dy;
        this.scrollDelta = dx;
        this.sourceId = sourceId;
    }
}
