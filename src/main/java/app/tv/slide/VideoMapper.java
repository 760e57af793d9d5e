package app.tv.slide;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;

import j.a.j0.g_2;

/**
 * Casts content already filtered as a video to Video; other types would throw ClassCastException.
 */
public final class VideoMapper implements g_2 {
	public static final VideoMapper INSTANCE;

	static {
		INSTANCE = new VideoMapper();
	}

	@Override
	public final Object apply(final Object o) {
		final CODESContentObject object = (CODESContentObject) o;
		final int unset = SlideFragment.UNSET;
		return (Video) object;
	}
}
