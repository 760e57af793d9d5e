package app.ui.util.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.download.ui.ViewUtils;

/**
 * Lets the first and the last showcase item scroll to the middle of the screen: they get half of
 * the room the item leaves free, before the first and after the last, across the screen or down
 * it.
 */
public class ShowcaseItemDecoration extends RecyclerView.ItemDecoration {
    public final boolean vertical;

    public ShowcaseItemDecoration(boolean vertical) {
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        int screen = vertical ? ViewUtils.getScreenHeight() : ViewUtils.getScreenWidth();
        int edge = Math.max((screen - ViewUtils.getItemSize()) / 2, 0);
        int before = position == 0 ? edge : 0;
        int after = position == count - 1 ? edge : 0;
        if (vertical) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }
}
