package app.tv.slide;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;

import j.a.j0.g_2;

/**
 * Same cast as VideoMapper, used when deciding rendition-button visibility on resume.
 */
public final class VideoFallbackMapper implements g_2 {
	public static final VideoFallbackMapper INSTANCE;

	static {
		INSTANCE = new VideoFallbackMapper();
	}

	@Override
	public final Object apply(final Object o) {
		final CODESContentObject object = (CODESContentObject) o;
		final int unset = SlideFragment.UNSET;
		return (Video) object;
	}
}
