/*
 * Square post row holder that borrows the first package's thumbnails for the post and shows a
 * styled placeholder text when no thumbnail URL remains. The constructor styles the placeholder
 * with the primary font and accent color before laying out.
 */
package app.feed.cards;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prinorix.entity.CODESContentObject;
import com.estrellatv.R;

import app.bootstrap.AppConstants;
import app.download.ui.ViewUtils;

/**
 * Subclass of ContentRowHolder that shows a placeholder TextView if no image is available.
 *
 */

public class PostSquareCard extends ContentRowHolder {

    public TextView placeholderView;

    public PostSquareCard(@NonNull RowConfig rowConfig) {
        super(rowConfig.withType(RowType.POST_SQUARE));

        placeholderView = (TextView) itemView.findViewById(R.id.noImageView);
        ViewUtils.applyStyle(placeholderView, themeConfig.primaryStyle(), accentColor);
        updateLayout();
    }

    // Use the first package's thumbnails for the object itself
    @Override
    public void loadImage(CODESContentObject content, boolean isPackage) {
        // Writes the first package's URLs into the content object itself, replacing its own
        // thumbnails, so later reads of the object see them too; an empty package list keeps the
        // object's own URLs.
        if (!content.getPackages().isEmpty()) {
            CODESContentObject firstPackage = (CODESContentObject) content.getPackages().get(0);
            content.setThumbnailUrl(firstPackage.getThumbnailUrl());
            content.setWidescreenThumbnailUrl(firstPackage.getWidescreenThumbnailUrl());
        }

        String url = content.getThumbnailUrl();
        Integer showId = AppConstants.currentShow;
        // A null or empty URL shows the placeholder; otherwise the thumbnail is shown and loaded
        // by the parent.
        if (!TextUtils.isEmpty(url)) {
            thumbnailView.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.GONE);
            super.loadImage(content, isPackage);
            // Set after the parent's load, so center-crop is the scale type the view is left with,
            // whatever the parent set.
            thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            // Show the placeholderView instead
            thumbnailView.setVisibility(View.GONE);
            placeholderView.setVisibility(View.VISIBLE);
        }
    }
}
