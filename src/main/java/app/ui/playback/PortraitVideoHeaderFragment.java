/*
 * Portrait header that shows playback in a view pager, with the player page at the adapter's
 * player position and header fragments on the other pages. Selecting any other page fades the
 * pager out over one second and then navigates to that position. The pager starts hidden.
 * setPlayerVisible builds a fresh adapter and posts a refresh task. updatePagerVisibility shows
 * either the pager or the overlay, depending on whether an adapter with a player page exists.
 */
package app.ui.playback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.prinorix.app.App;
import com.estrellatv.R;

import app.download.ui.ViewUtils;

import java8.util.Optional;

import java.util.List;

public class PortraitVideoHeaderFragment extends BaseVideoHeaderFragment
	implements ViewPager.OnPageChangeListener {
	public static final int initialIndex = 0;
	public VideoPagerAdapter adapter;
	public ViewPager pager;

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(
		int position, float positionOffset, int positionOffsetPixels
	) {
	}

	@Override
	public void onPageSelected(int position) {
		// Landing on the player page does nothing, so only moving away from it starts the fade and
		// navigation.
		if (position == VideoPagerAdapter.playerPosition) {
			return;
		}

		ViewUtils.fadeTo(this.pager, 0.0f, 1000L,
			new NavigateRunnable(this, position));
	}

	@Override
	public View onCreateView(
		LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
	) {
		return inflater.inflate(R.layout.fragment_portrait_video_header,
			container, false);
	}

	@Override
	public void onDestroyView() {
		// The pager is null if onViewCreated never assigned it; removing the listener stops page
		// callbacks into a fragment whose view is gone.
		if (this.pager != null) {
			this.pager.removeOnPageChangeListener(this);
		}
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.pager = view.findViewById(R.id.pager_video);
		this.pager.addOnPageChangeListener(this);
		this.pager.setVisibility(View.GONE);
		Optional segments = App.instance.component
			.showcasePlaybackManager()
			.getSegmentFinder();
		ShowDialogConsumer consumer = new ShowDialogConsumer(this);
		Object segmentFinder = segments.orElse(null);
		// The dialog consumer runs only when a segment finder is present.
		if (segmentFinder != null) {
			consumer.accept(segmentFinder);
		}
	}

	@Override
	public void onHeaderVisibilityChanged(boolean visible) {
		if (visible) {
			// Restores full opacity at once when the header shows again, undoing the fade that
			// onPageSelected leaves.
			if (this.pager.getAlpha() != 1.0f) {
				ViewUtils.fadeTo(this.pager, 1.0f, 0L, null);
			}
		}
	}

	@Override
	public void setPlayerVisible(boolean visible) {
		// Only acts while attached, because getChildFragmentManager needs a host; the adapter is
		// rebuilt with the current video on every call.
		if (this.isAdded()) {
			this.adapter = new VideoPagerAdapter(this.getChildFragmentManager(),
				this.video);
			this.pager.post(new RefreshRunnable(this));
			super.setPlayerVisible(visible);
		}
	}

	@Override
	public void onPlayerStopped() {
		this.state = PlayerState.STOPPED;
		// With no adapter, updatePagerVisibility hides the pager and shows the overlay.
		this.adapter = null;
		this.updatePagerVisibility();
	}

	public final void updatePagerVisibility() {
		this.pager.setAdapter(this.adapter);
		// Both counts are static, so the else branch runs exactly when an adapter exists and
		// pageCount exceeds playerPosition. Showcase mode gives 1 > 0 and normal mode gives 3 > 1,
		// so in both modes any set adapter shows the pager.
		if (this.adapter == null || VideoPagerAdapter.pageCount <= VideoPagerAdapter.playerPosition) {
			this.pager.setVisibility(View.GONE);
			this.overlayView.setVisibility(View.VISIBLE);
		} else {
			this.pager.setVisibility(View.VISIBLE);
			this.pager.setCurrentItem(VideoPagerAdapter.playerPosition);
			this.overlayView.setVisibility(View.GONE);
		}
	}
}
