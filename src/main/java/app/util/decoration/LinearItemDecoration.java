package app.util.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing around the items of a linear list, on both sides along the list's direction, so that
 * neighbours sit two spacings apart.
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public LinearItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        boolean horizontal = manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;
        if (horizontal) {
            outRect.set(spacing, 0, spacing, 0);
        } else {
            outRect.set(0, spacing, 0, spacing);
        }
    }
}
