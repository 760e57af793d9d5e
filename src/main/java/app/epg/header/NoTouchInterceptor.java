/*
 * Claims every touch on its RecyclerView and then does nothing with it, so the list cannot be
 * scrolled or tapped by touch.
 */
package app.epg.header;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class NoTouchInterceptor extends RecyclerView.SimpleOnItemTouchListener {
    public NoTouchInterceptor(GriddedEpgScheduleHeader header) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent motionEvent) {
        return true;
    }
}
