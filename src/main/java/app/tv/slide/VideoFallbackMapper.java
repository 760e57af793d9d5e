/*
 * Casts a content object to Video; onResume applies it only after filtering for ObjectType.VIDEO,
 * so other types never reach the cast.
 */
package app.tv.slide;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;

import java8.util.function.Function;

public final class VideoFallbackMapper implements Function {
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
