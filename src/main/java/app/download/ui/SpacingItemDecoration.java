/*
 * Adds the same horizontal spacing on both sides of every RecyclerView item, with no vertical
 * spacing.
 */
package app.download.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Add horizontal spacing
        outRect.top = 0;
        // The left and right gaps add up, so two neighbouring items end up 2 × spacing apart.
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = 0;
    }
}
