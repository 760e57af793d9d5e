/*
 * Scrolls the header's RecyclerView by a scroll event's dx and dy when run; as a Runnable it can
 * be queued, and the offsets are read at run time.
 */
package app.epg.header;

import app.event.ListScrollEvent;

public final class ScrollByRunnable implements Runnable {
    public final GriddedEpgScheduleHeader view;
    public final ListScrollEvent offset;

    public ScrollByRunnable(GriddedEpgScheduleHeader view, ListScrollEvent listScrollEvent) {
        this.view = view;
        this.offset = listScrollEvent;
    }

    @Override
    public final void run() {
        GriddedEpgScheduleHeader view = this.view;
        ListScrollEvent offset = this.offset;
        view.headerRecyclerView.scrollBy(offset.dx, offset.dy);
    }
}
