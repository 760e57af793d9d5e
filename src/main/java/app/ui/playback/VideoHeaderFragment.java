/*
 * Video header that embeds a SimplePlaybackFragment in a player container, with a content metadata
 * view beside it. On view creation it applies theme colours and the label font, then observes the
 * shared view model's section; a free-to-play section triggers the header attach task. Showing the
 * player replaces any existing playback child, except when the video needs ads and the player is
 * being hidden; then the existing player goes full screen instead. Stopping removes the child and
 * makes the overlay clickable again, and bindHeader sets the container width.
 */
package app.ui.playback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.entity.Video;
import com.prinorix.ui.view.custom.ContentMetadataView;
import com.estrellatv.R;

import app.playback.AdRequestManager;
import app.playback.ConfigLoader;
import app.config.Section;
import app.config.ThemeConfig;
import app.media.thumbnail.AbstractThumbnail;
import app.media.Dimensions;
import app.media.FontManager;
import app.playback.access.SegmentFinder;
import app.playback2.SimplePlaybackFragment;
import app.ui.actions.ContentViewModel;
import app.download.ui.ViewUtils;

import java8.util.Optional;

public class VideoHeaderFragment extends BaseVideoHeaderFragment {
	public static final int defaultIndex = 0;
	public ContentViewModel sharedViewModel;
	public SegmentFinder playerState;
	public View playerContainer;
	public ImageView playerImage;
	public TextView playerLabel;
	public ContentMetadataView metadataView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view model is scoped to the activity, so this header shares section data with other
		// fragments in the same activity.
		this.sharedViewModel =
			new androidx.lifecycle.ViewModelProvider(requireActivity())
				.get(ContentViewModel.class);
	}

	@Override
	public View onCreateView(
		LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
	) {
		return inflater.inflate(
			R.layout.fragment_video_header, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.metadataView =
			view.findViewById(R.id.layout_content_metadata);
		Optional<ThemeConfig> theme = this.themeConfig;
		// The theme config may be null or empty. A light style sets an opaque white background (-1
		// is 0xFFFFFFFF), and a non-empty header colour then overrides it, because it is applied
		// second.
		if (theme != null) {
			if (theme.map(ThemeConfig::isLinearUseLightStyle)
				.orElse(Boolean.FALSE)
				.booleanValue())
			{
				this.metadataView.setBackgroundColor(-1);
			}
			String header = this.themeConfig.map(ThemeConfig::getLinearHeaderBackgroundColor)
				.orElse(null);
			// A null colour becomes an empty string, so the length check below skips parsing.
			header = header == null ? "" : header;
			if (header.length() > 0) {
				this.metadataView.setBackgroundColor(
					ViewUtils.parseColor(header));
			}
		}
		this.playerContainer =
			view.findViewById(R.id.view_player_container);
		this.playerImage =
			view.findViewById(R.id.expand_linear_player_image);
		this.playerLabel =
			view.findViewById(R.id.expand_linear_player_label);
		// The label may be absent from the inflated layout, so font and config styling run only
		// when it exists.
		if (this.playerLabel != null) {
			FontManager.FontStyle style = App.instance.component.getFontManager()
				.primaryStyle();
			ViewUtils.applyFontStyle(this.playerLabel, style);
			ConfigLoader.applyConfigToView(this.playerLabel);
		}
		if (this.playerLabel != null) {
			ImageView view2 = this.playerImage;
		}
		// Observing with the view lifecycle owner stops section updates once the view is
		// destroyed.
		this.sharedViewModel.sectionLiveData.observe(this.getViewLifecycleOwner(),
			new SectionObserver(this));
	}

	@Override
	public void setPlayerVisible(boolean visible) {
		Fragment media = getChildFragmentManager()
			.findFragmentByTag("SimplePlaybackFragment");
		boolean ad = AdRequestManager.requiresAds(video);
		// With ads required and the player being hidden, an existing SimplePlaybackFragment is
		// switched to full screen instead of being replaced.
		if (ad && media instanceof SimplePlaybackFragment && !visible) {
			((SimplePlaybackFragment) media).openFullScreen();
		} else {
			// The old playback child is removed synchronously with commitNow, so it is gone before
			// the new fragment is added under the same tag.
			if (media != null) {
				androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
				transaction.remove(media);
				transaction.commitNow();
			}
			// The overlay stops taking clicks while a player is attached; onPlayerStopped turns
			// clicks back on.
			this.overlayView.setClickable(false);
			androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
			Fragment playback = new SimplePlaybackFragment();
			playback.setArguments(
				SimplePlaybackFragment.createArguments(this.video, 0, null, visible));
			transaction.add(R.id.view_player_container,
				playback,
				"SimplePlaybackFragment");
			// Allowing state loss lets the add run even after the host state has been saved, at
			// the cost of the change not surviving a restore.
			transaction.commitAllowingStateLoss();
		}
		super.setPlayerVisible(visible);
	}

	@Override
	public void onPlayerStarted() {
		if (this.playerLabel != null) {
			ImageView ignored2 = this.playerImage;
		}
	}

	@Override
	public void onPlayerStopped() {
		this.state = PlayerState.STOPPED;
		Fragment playback =
			this.getChildFragmentManager().findFragmentByTag("SimplePlaybackFragment");
		// instanceof is false for a missing child, so stopping with no player only resets the
		// state and the overlay.
		if (playback instanceof SimplePlaybackFragment) {
			androidx.fragment.app.FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
			transaction.remove(playback);
			transaction.commitNow();
		}
		this.overlayView.setClickable(true);
	}

	@Override
	public void bindHeader(Section section, Dimensions container) {
		this.section = section;
		Optional<Video> video = ConfigLoader.getVideoFor(section);
		int width;
		width = container.width;
		// On tablets the width follows the container height times the video's thumbnail aspect
		// ratio, defaulting to 16:9; for example, height 540 gives (int)(540 * 1.7777778) = 960.
		// Elsewhere the container's own width is used.
		if (App.instance.component.getPrefs().isTablet()) {
			float aspectRatio = video
				.map(Video::getThumbnailFormat)
				.map(AbstractThumbnail::getAspectRatio)
				.orElse(16.0f / 9.0f);
			width = (int) (container.height * aspectRatio);
		}
		this.playerContainer.getLayoutParams().width = width;
	}

	/**
	 * Visibility changes need no action in this header.
	 */
	@Override
	public void onHeaderVisibilityChanged(boolean visible) {
	}
}
