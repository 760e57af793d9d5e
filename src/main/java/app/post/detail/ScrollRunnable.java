/*
 * Scrolls the host RowFragment's recyclerView by the event's dx and dy, read when run rather than
 * when constructed.
 */
package app.post.detail;

import app.event.ListScrollEvent;

public final class ScrollRunnable implements Runnable {

	public ScrollRunnable(RowFragment rowfragment, ListScrollEvent listscrollevent) {
		host = rowfragment;
		scrollOffset = listscrollevent;
	}

	public void run() {
		host.recyclerView.scrollBy(scrollOffset.dx, scrollOffset.dy);
	}

	public final RowFragment host;
	public final ListScrollEvent scrollOffset;
}
