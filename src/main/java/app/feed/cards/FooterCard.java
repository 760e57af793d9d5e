/*
 * Footer row holder whose constructor sizes its item view by the kind of list the item view itself
 * is, and whose bind shows no content.
 */
package app.feed.cards;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.prinorix.entity.CODESContentObject;

import java8.util.Optional;

/**
 *
 * Footer row. It spans the width when the item view is a vertically oriented
 * linear list and the height otherwise.
 *
 */

public class FooterCard extends ContentRowHolder {

    public FooterCard(@NonNull RowConfig rowConfig) {
        super(rowConfig.withType(RowType.FOOTER));

        // Each step empties the Optional when it fails: a null item view, one that is not a
        // RecyclerView, no layout manager, or a non-linear one all give FALSE. Orientation 1 is
        // RecyclerView.VERTICAL, so a vertical LinearLayoutManager (or GridLayoutManager, which
        // extends it) gives TRUE.
        if ((Boolean) Optional.ofNullable(itemView)
                .filter(RecyclerViewPredicate.INSTANCE)
                .map(LayoutManagerGetter.INSTANCE)
                .filter(LinearLayoutPredicate.INSTANCE)
                .map(OrientationGetter.INSTANCE)
                .map(IsValueOnePredicate.INSTANCE)
                .orElse(Boolean.FALSE)) {
            // Vertical list: fill the width and wrap the height.
            itemView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            ));
        } else {
            // Any other case: wrap the width and fill the height.
            itemView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            ));
        }
    }

    @Override
    public void bind(int i, CODESContentObject codesContentObject) {
        // Update code here for extending classes
    }

    @Override
    public boolean isCornerRounded() {
        // Footer corners are never rounded.
        return false;
    }
}
