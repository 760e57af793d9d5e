/*
 * Maps any rendition to 0, which equals View.VISIBLE; SlideFragment.onResume uses it to show the
 * rendition button when a first rendition exists.
 */
package app.tv.slide;

import com.prinorix.entity.Rendition;

import java8.util.function.Function;

public final class RenditionZeroMapper implements Function {
	public static final RenditionZeroMapper INSTANCE;

	static {
		INSTANCE = new RenditionZeroMapper();
	}

	@Override
	public final Object apply(final Object o) {
		final Rendition rendition = (Rendition) o;
		final int unset = SlideFragment.UNSET;
		return 0;
	}
}
