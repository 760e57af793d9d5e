/*
 * Casts a content object to Video for onClick, which filters for ObjectType.VIDEO first; a
 * non-Video object would throw ClassCastException.
 */
package app.tv.slide;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;

import java8.util.function.Function;

public final class VideoMapper implements Function {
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
