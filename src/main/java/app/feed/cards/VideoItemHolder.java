/*
 * Video card that adds watch progress and download, favorite, playlist and share buttons to the
 * base title and details. The constructor reads remote and theme flags, sets up both text views
 * and every button, and styles the progress bar. bind then refreshes the watched state and decides
 * each button's visibility from those flags, row focus and the video. It also sets the progress
 * and poster image. bind casts the content to Video, so only videos may reach this holder.
 */
package app.feed.cards;

import app.content.list.RowBinder;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;
import com.prinorix.entity.Watched;

import app.core.ImageHelper;
import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.download.ui.DownloadCheckBoxBinder;
import app.util.UiUtils;
import app.media.ViewUtils;
import app.player.WatchProgressCache;

import com.estrellatv.R;

public class VideoItemHolder extends BaseContentHolder {
    /**
     * The adapter that made this card; it shows login prompts and content menus.
     */
    public RowBinder rowBinder;

	public final boolean hideProgress;
	public final boolean showAddToPlaylist;
	public final boolean showDownload;
	public final boolean showFavorite;
	public final boolean showShare;
	public final int progressColor;
	/**
	 * Uses the same remote setting as showCountWhenNotSelected; when set, unfocused rows hide the
	 * progress bar.
	 */
	public final boolean progressOnlySelected;

	public final ImageView playImage;
	public final ImageView addToPlaylistButton;
	public final CheckBox downloadButton;
	public final CheckBox favoriteButton;
	public final ImageView shareButton;
	public final ProgressBar progressBar;

	/**
	 * Created once per holder and rebound to the current video on each bind in which downloads
	 * show.
	 */
	public final DownloadCheckBoxBinder downloadButtonBinder = new DownloadCheckBoxBinder();

	public VideoItemHolder(RowConfig config) {
		super(config.withType(RowType.VIDEO));

		showAddToPlaylist = contentStream.map(RemoteConfig::isPlayListsEnabled).orElse(false);
		showDownload = contentStream.map(RemoteConfig::isDownloadsEnabled).orElse(false);
		showFavorite = contentStream.map(RemoteConfig::isFavoritesEnabled).orElse(false);
		showShare = contentStream.map(RemoteConfig::isContentSharingEnabled).orElse(false);

		hideProgress = OptionalMapper.map(ThemeConfig::isContentDetailsDisableProgressBar).orElse(false);
		progressColor = OptionalMapper.map(ThemeConfig::getAppSecondaryColor).orElse(Color.TRANSPARENT);

		progressOnlySelected = contentStream.map(RemoteConfig::isVideoDetailViewEnabled).orElse(false);

		// Both text views are initialized here, so BaseContentHolder.bind fills both the title and
		// the details.
		initTitleView();
		initDetailsView();

		addToPlaylistButton = itemView.findViewById(R.id.addToPlayListBtn);
		ViewUtils.addRippleForeground(addToPlaylistButton);
		downloadButton = itemView.findViewById(R.id.downloadBtn);
		ViewUtils.addRippleForeground(downloadButton);
		favoriteButton = itemView.findViewById(R.id.checkFaveBtn);
		ViewUtils.addRippleForeground(favoriteButton);
		shareButton = itemView.findViewById(R.id.shareBtn);
		ViewUtils.addRippleForeground(shareButton);

		progressBar = itemView.findViewById(R.id.progressBar);
		progressBar.setProgressDrawable(
				UiUtils.createProgressDrawable(actionTextColor, progressColor));

		// The bar is a quarter gutter high with a half-gutter top margin: a gutter of 16 gives 4
		// and 8. Integer division rounds down.
		LinearLayout.LayoutParams progressPadding =
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gutter / 4);
		progressPadding.setMargins(0, gutter / 2, 0, 0);
		progressBar.setLayoutParams(progressPadding);

		playImage = itemView.findViewById(R.id.play);
		playImage.setImageResource(R.drawable.row_default_mask);

		if (hideProgress) {
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * isSelected is not read. Visibility depends only on the disable setting, row focus and the
	 * detail-view option.
	 */
	@Override
	public void onSelectedChanged(boolean isSelected) {
		// Unlike VideoProgressItemHolder, this does not check the view's selected state, so in a
		// focused row every card shows its bar.
		progressBar.setVisibility(hideProgress || (!config.hasFocus && progressOnlySelected) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void bind(int rowPosition, CODESContentObject content) {
		super.bind(rowPosition, content);
		applyCardLayout(itemView.findViewById(R.id.item_layout));

		// Content that is not a Video throws ClassCastException here.
		Video video = (Video) content;
		WatchProgressCache.applyWatchedState(video);

		// A button shows only when its setting is on and the row has focus or neither compact nor
		// limited mode is set. Every button except favorites also needs the video to be a valid
		// VOD.
		if (showDownload && (!(compactDetails || hideChildCount) || config.hasFocus) && video.isValidVOD()) {
			if (downloadButton != null) {
				downloadButton.setVisibility(View.VISIBLE);
			}
			downloadButtonBinder.bind(itemView.getContext(), video, downloadButton);
		} else if (downloadButton != null) {
			downloadButton.setVisibility(View.GONE);
		}

		// Favorites instead exclude linear home videos and the primary id -1.
		if (showFavorite &&
				!isLinearHomeVideo() &&
				(!(compactDetails || hideChildCount) || config.hasFocus) &&
				!"-1".equals(video.getPrimaryId())) {
			// The listener is removed before setChecked so that restoring the state does not fire
			// the previous binding's listener.
			favoriteButton.setOnCheckedChangeListener(null);
			favoriteButton.setChecked(video.isFavorite());
			favoriteButton.setOnCheckedChangeListener(new FavoriteCheckedListener(this, video));
			if (favoriteButton != null) {
				favoriteButton.setVisibility(View.VISIBLE);
			}
		} else if (favoriteButton != null) {
			favoriteButton.setVisibility(View.GONE);
		}

		if (showAddToPlaylist && (!(compactDetails || hideChildCount) || config.hasFocus) && video.isValidVOD()) {
			if (addToPlaylistButton != null) {
				addToPlaylistButton.setVisibility(View.VISIBLE);
			}
			// Shows the minus icon when the video is already in a playlist, and the plus icon
			// otherwise.
			addToPlaylistButton.setImageResource(video.isAddedToPlaylist() ?
					R.drawable.minus_appcolor : R.drawable.plus_appcolor);
			addToPlaylistButton.setOnClickListener(new PlaylistClickListener(this, video));
		} else if (addToPlaylistButton != null) {
			addToPlaylistButton.setVisibility(View.GONE);
		}

		if (showShare && (!(compactDetails || hideChildCount) || config.hasFocus) && video.isValidVOD()) {
			if (shareButton != null) {
				shareButton.setVisibility(View.VISIBLE);
			}
			shareButton.setOnClickListener(new VideoClickListener2(this, video));
		} else if (shareButton != null) {
			shareButton.setVisibility(View.GONE);
		}

		// Example: a duration of 600 with 150 seconds watched fills a quarter of the bar. A
		// completed video fills it entirely, and a zero duration falls back to a max of 100.
		boolean isCompleted = video.getWatched().map(Watched::isCompleted).orElse(false);
		int totalDuration = (int) video.getDuration();
		int watchedDuration = (int) video.getLastWatchedSec();

		progressBar.setMax(totalDuration == 0 ? 100 : totalDuration);
		progressBar.setProgress(isCompleted ? progressBar.getMax() : watchedDuration);

		ImageHelper.setPosterImage(video, playImage, config.thumbnailFormat, false);
	}



}
