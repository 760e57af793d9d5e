/*
 * Abstract card for any content object. The constructor reads theme and remote settings once into
 * final flags. Subclasses call initTitleView and initDetailsView to find and style the text views,
 * and bind fills whichever of them exist. applyCardLayout sizes the card's RoundRectLayout from
 * the row's width ratio and applies the inherited corner, padding and shadow settings.
 */
package app.feed.cards;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESPlaylist;
import com.prinorix.entity.Collection;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.Show;
import com.prinorix.entity.Video;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.estrellatv.R;

import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.util.UiUtils;
import app.media.Dimensions;
import app.media.FontManager;
import app.media.ViewUtils;

// blueprint for a row item that displays any type of content item
public abstract class BaseContentHolder extends ContentRowHolder {

	/**
	 * Both stay null until initTitleView or initDetailsView runs, and bind skips a null view.
	 */
	public TextView titleView;
	public TextView detailsView2;

	public final boolean hideDetails;
	public final boolean useSecondaryStyles; // defaults false
	public final boolean compactDetails; // defaults false
	/**
	 * When set, bind builds no count unless the row has focus.
	 */
	public final boolean hideChildCount;
	/**
	 * Read only in compact mode: when set, unfocused rows show no details text.
	 */
	public final boolean showCountWhenNotSelected;

	public final boolean useDefaultTitleSpacing;
	public final boolean showEpisodeNumber;
	/**
	 * Color.TRANSPARENT means no override; any other value recolors the title and details in
	 * unfocused, non-landscape rows.
	 */
	public final int titleColor;

	public FontManager.FontStyle titleStyle = App.instance.component.getFontManager().primaryStyle();
	public FontManager.FontStyle descriptionStyle = App.instance.component.getFontManager().secondaryStyle();

	/**
	 * Each setting falls back to false, or to transparent for the color, when the mapped Optional
	 * is empty. A holder keeps these values for its lifetime.
	 */
	public BaseContentHolder(RowConfig config) {
		super(config);

		hideDetails = OptionalMapper.map(ThemeConfig::isContentDetailsDisableSubtitle).orElse(false);
		useSecondaryStyles = OptionalMapper.map(ThemeConfig::isItalicContentFontsEnabled).orElse(false);
		compactDetails = OptionalMapper.map(ThemeConfig::isGeneralShowMinimalDetails).orElse(false);
		hideChildCount = OptionalMapper.map(ThemeConfig::isGeneralShowLimitedDetails).orElse(false);
		showCountWhenNotSelected = contentStream.map(RemoteConfig::isVideoDetailViewEnabled).orElse(false);
		titleColor = OptionalMapper.map(ThemeConfig::getHomeItemDetailsColor).orElse(Color.TRANSPARENT);
		showEpisodeNumber = OptionalMapper.map(ThemeConfig::isShowSeasonEpisodeNum).orElse(false);
		useDefaultTitleSpacing = OptionalMapper.map(ThemeConfig::isDetailsTitleAutoresizeDisabled)
				.orElse(false);
	}



	@Override
	public void onSelectedChanged(boolean isSelected) {
		// selection changes nothing on plain content items
	}

	@Override
	public void bind(int rowPosition, CODESContentObject content) {
		// this bind routine binds data to all the content holders that display a CODESContentObject type
		super.bind(rowPosition, content);

		if (titleView != null) {
			String title = "";

			if (content.getName() != null) {
				title = content.getName();
			}

			// Example: season 2, episode 5 and the name Pilot give S2E5 - Pilot. If either number
			// is null, no prefix is added.
			if (showEpisodeNumber) {
				if (content instanceof Video) {
					Video video = (Video) content;
					if (video.getSeasonNum() != null && video.getEpisodeNum() != null) {
						title = "S" + video.getSeasonNum() + "E" + video.getEpisodeNum() + " - " + title;
					}
				}
			}

			boolean isVideoOrShow = (content instanceof Video || content instanceof Show);
			// Only 4K videos and shows get the uhd_prefix resource, with the title as its
			// argument.
			title = isVideoOrShow && content.isSupport4K() ? itemView.getContext().getString(R.string.uhd_prefix, title) : title;
			titleView.setText(title);
			if (!config.hasFocus && !config.isLandscape && titleColor != Color.TRANSPARENT) {
				titleView.setTextColor(titleColor);
			}
		}

		if (detailsView2 != null) {
			String count = "";
			// The count stays empty for unmatched types, and for any type in limited mode in an
			// unfocused row. The child counts below also need shouldShowChildren to be true.
			if (!hideChildCount || config.hasFocus) {
				if (ObjectType.VIDEO.isTypeFor(content)) {
					Video video = (Video) content;
					if (video.isLive()) {
						count = "(LIVE)\n";
					} else {
						count = "(" + UiUtils.formatDuration((int) video.getDuration()) + ")";
					}
				} else if (ObjectType.SHOW.isTypeFor(content)) {
					Show show = (Show) content;
					if (show.shouldShowChildren()) {
						count = UiUtils.formatCount("",
								show.getChildren(), App.instance.getApplicationContext().getString(R.string.episode),
								App.instance.getApplicationContext().getString(R.string.episodes));
					}
				} else if (ObjectType.COLLECTION.isTypeFor(content)) {
					Collection collection = (Collection) content;
					if (collection.shouldShowChildren()) {
						count = UiUtils.formatCount("", collection.getChildren(),
								App.instance.getApplicationContext().getString(R.string.item),
								App.instance.getApplicationContext().getString(R.string.items));
					}
				} else if (ObjectType.PLAYLIST.isTypeFor(content)) {
					CODESPlaylist CODESPlaylist = (CODESPlaylist) content;
					if (CODESPlaylist.shouldShowChildren()) {
						count = UiUtils.formatCount("", CODESPlaylist.getChildren(),
								App.instance.getApplicationContext().getString(R.string.item),
								App.instance.getApplicationContext().getString(R.string.items));
					}
				}
			}

			// Count C and description D give "C D". An empty count leaves a leading space, and a
			// null description leaves a trailing one.
			String description = String.format("%s %s", count,
					content.getDescription() != null ? content.getDescription() : "");
			String details;
			// Compact mode shows only the trimmed count, and in unfocused rows only when
			// showCountWhenNotSelected is false. For example, (LIVE) followed by a newline trims
			// to (LIVE).
			if (compactDetails) {
				details = config.hasFocus || !showCountWhenNotSelected ? count.trim() : "";
			} else {
				details = description;
			}
			detailsView2.setText(details);
			if (!config.hasFocus && !config.isLandscape && titleColor != Color.TRANSPARENT) {
				detailsView2.setTextColor(titleColor);
			}

			if (hideDetails) {
				detailsView2.setVisibility(View.GONE);
			}
		}
	}

	public void applyCardLayout(final RoundRectLayout itemLayout) {
		Dimensions thumbnailDimensions = ThumbnailDimensions.compute(config.widthRatio, false);
		int itemWidth = thumbnailDimensions.width;
		int itemHeight = thumbnailDimensions.height;
		itemLayout.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
		// The double cast keeps the fraction: 320 by 180 gives about 1.78, not the 1 that integer
		// division would give.
		itemLayout.setAspectRatio(itemWidth / (double) itemHeight);
		// The radius and border are optional, but the shadow is always set, using borderColor with
		// shadowOpacity as its alpha.
		if (cornerRounded) {
			itemLayout.setCornerRadius(cornerRadius);
		}
		if (useInnerPadding) {
			itemLayout.setBorder(horizontalPadding, verticalPadding);
		}
		itemLayout.setShadow(UiUtils.withAlpha(borderColor, shadowOpacity), borderWidth);
	}

	/**
	 * Call this before bind. The italic swap must come before applyTextStyle to take effect.
	 * Compact mode caps the view at three lines.
	 */
	public void initDetailsView() {
		if (useSecondaryStyles) {
			descriptionStyle = App.instance.component.getFontManager().secondaryItalicStyle();
		}
		detailsView2 = itemView.findViewById(R.id.detailsDescription);
		UiUtils.applyTextStyle(detailsView2, descriptionStyle, accentColor);
		if (compactDetails) {
			detailsView2.setLines(3);
		}
		detailsView2.setPadding(gutter, 0, 0, 0);
	}

	public void initTitleView() {
		if (useSecondaryStyles) {
			titleStyle = App.instance.component.getFontManager().primaryItalicStyle();
		}
		titleView = itemView.findViewById(R.id.detailsTitle);

		// Unless this is disabled, the title auto-sizes uniformly from 6 dp up to the primary
		// style's size in 2 dp steps, even when the italic style is in use.
		if (!useDefaultTitleSpacing) {
			TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
					titleView,
					6,
					(int) App.instance.component.getFontManager().primaryStyle().size,
					2,
					TypedValue.COMPLEX_UNIT_DIP);
		}

		UiUtils.applyTextStyle(titleView, titleStyle, accentColor);
		ViewUtils.setMargins2(titleView, gutter);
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
