/*
 * Video card variant with a watch progress bar styled from theme colors and hidden by theme or
 * focus settings. bind sizes the card the same way as BaseContentHolder.applyCardLayout and
 * refreshes the watched state. It then converts the cached last-watched milliseconds to seconds
 * for the bar.
 */
package app.feed.cards;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;
import com.prinorix.entity.Watched;
import com.prinorix.ui.view.custom.RoundRectLayout;

import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.util.UiUtils;
import app.media.Dimensions;
import app.player.WatchProgressCache;

import com.estrellatv.R;

import java.util.concurrent.TimeUnit;

public class VideoProgressItemHolder extends VideoCard {
    public final boolean hideProgress;
    public final int progressColor;
    public final boolean progressOnlySelected;

    public ProgressBar progressBar;

    public VideoProgressItemHolder(RowConfig config) {
        super(config);
        hideProgress = OptionalMapper.map(ThemeConfig::isContentDetailsDisableProgressBar).orElse(false);
        progressColor = OptionalMapper.map(ThemeConfig::getAppSecondaryColor).orElse(Color.TRANSPARENT);
        progressOnlySelected = contentStream.map(RemoteConfig::isVideoDetailViewEnabled).orElse(false);

        progressBar = itemView.findViewById(R.id.progressBar);
        progressBar.setProgressDrawable(
                UiUtils.createProgressDrawable(actionTextColor, progressColor));

        // Quarter-gutter height with a half-gutter top margin, as in VideoItemHolder.
        LinearLayout.LayoutParams progressPadding =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gutter / 4);
        progressPadding.setMargins(0, gutter / 2, 0, 0);
        progressBar.setLayoutParams(progressPadding);

        if (hideProgress) {
            progressBar.setVisibility(View.GONE);
        }
        ((RoundRectLayout) this.itemView).setSupportSelectedBorder(false);
    }



    @Override
    public void onSelectedChanged(boolean isSelected) {
        // Reads the view's own selected state rather than the parameter. The bar is visible only
        // when it is not disabled, the view is selected, and either the row has focus or
        // progressOnlySelected is false.
        progressBar.setVisibility(!hideProgress && itemView.isSelected() && (config.hasFocus || !progressOnlySelected) ? View.VISIBLE : View.GONE);

    }

    @Override
    public void bind(int rowPosition, CODESContentObject content) {
        super.bind(rowPosition, content);
        RoundRectLayout itemLayout = itemView.findViewById(R.id.item_layout);
        // Same sizing as applyCardLayout: the width and height come from the row's width ratio,
        // and the aspect ratio is kept as a double.
        Dimensions thumbnailDimensions = ThumbnailDimensions.compute(config.widthRatio, false);
        int itemWidth = thumbnailDimensions.width;
        int itemHeight = thumbnailDimensions.height;
        itemLayout.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
        itemLayout.setAspectRatio(itemWidth / (double) itemHeight);
        if (cornerRounded) {
            itemLayout.setCornerRadius(cornerRadius);
        }
        if (useInnerPadding) {
            itemLayout.setBorder(horizontalPadding, verticalPadding);
        }
        itemLayout.setShadow(UiUtils.withAlpha(borderColor, shadowOpacity), borderWidth);

        // The content must be a Video, or this cast throws.
        Video video = (Video) content;
        WatchProgressCache.applyWatchedState(video);
        boolean isCompleted = video.getWatched().map(Watched::isCompleted).orElse(false);
        int totalDuration = (int) video.getDuration();
        // Milliseconds truncate to seconds, so 90500 ms becomes 90.
        int watchedDuration = (int) TimeUnit.MILLISECONDS.toSeconds(WatchProgressCache.resolveLastWatchedMillis(video));
        // A zero duration falls back to a max of 100, and a completed video fills the bar.
        progressBar.setMax(totalDuration == 0 ? 100 : totalDuration);
        progressBar.setProgress(isCompleted ? progressBar.getMax() : watchedDuration);

    }



    @Override
    public boolean wrapsHeight() {
        return true;
    }

    @Override
    public boolean isCornerRounded() {
        return false;
    }


}
