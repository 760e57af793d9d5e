/*
 * Keeps a Uri only when its scheme is exactly "video"; a null scheme fails.
 */
package app.cast.section;

import android.net.Uri;

public final class VideoSchemeFilter implements java8.util.function.Predicate {

	public static final VideoSchemeFilter INSTANCE = new VideoSchemeFilter();

	@Override
	public final boolean test(Object item) {
		return "video".equals(((Uri) item).getScheme());
	}
}
