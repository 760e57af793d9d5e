/*
 * Image row holder whose updateLayout, run from the constructor, makes the item view wrap its
 * content in width and fill its parent's height.
 */
package app.feed.cards;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/*
 * Subclass of ContentRowHolder for Image objects
 *
 */

public class ImageCard extends ContentRowHolder {

    public ImageCard(@NonNull RowConfig rowConfig) {
        super(rowConfig.withType(RowType.IMAGE));
        updateLayout();
    }

    @Override
    public void updateLayout() {
        itemView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT
        ));
    }
}
