/*
 * Pager adapter for the portrait header, whose page count and player position are fixed once, at
 * class load, by whether the free-to-play session has a free trial. With a trial there is one
 * page, the player at position 0. Otherwise there are three pages: the player at position 1, and
 * header fragments at 0 and 2 that each receive their position. Live fragments are tracked by
 * position in a sparse array, added on instantiation and removed on destruction.
 */
package app.ui.playback;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.prinorix.entity.Video;

import app.playback.access.FreeToPlaySession;
import app.playback2.SimplePlaybackFragment;

import androidx.fragment.app.FragmentStatePagerAdapter;

public class VideoPagerAdapter extends FragmentStatePagerAdapter {
	/**
	 * Evaluated once at class initialisation, so later changes to the free trial state do not
	 * change the page layout.
	 */
	public static final boolean isShowcase =
		FreeToPlaySession.INSTANCE.hasFreeTrial();
	public static final int playerPosition = isShowcase ? 0 : 1;
	public static final int pageCount = isShowcase ? 1 : 3;
	public final Video video;
	public SparseArray<Fragment> fragments = new SparseArray<>();

	public VideoPagerAdapter(androidx.fragment.app.FragmentManager fm, Video video) {
		// Behaviour flag 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the current page
		// reaches the resumed state.
		super(fm, 1);
		this.video = video;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		this.fragments.remove(position);
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = (Fragment) super.instantiateItem(
			container, position);
		this.fragments.put(position, fragment);
		return fragment;
	}

	@Override
	public Fragment getItem(int position) {
		// The player page gets a SimplePlaybackFragment for the adapter's video with the same
		// argument values each time; every other position gets a header fragment.
		if (position == playerPosition) {
			Video video = this.video;
			Fragment playback = new SimplePlaybackFragment();
			playback.setArguments(
				SimplePlaybackFragment.createArguments(video, 0, null, false));
			return playback;
		}
		VideoHeaderFragment2 fragment = new VideoHeaderFragment2();
		Bundle bundle = new Bundle();
		// The position is stored as a Serializable Integer and read back with getInt by
		// PositionExtractor.
		bundle.putSerializable("position", position);
		fragment.setArguments(bundle);
		return fragment;
	}
}
