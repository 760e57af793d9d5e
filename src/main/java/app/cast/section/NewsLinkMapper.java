/*
 * Maps a News item to its link string; a null link makes the Optional empty.
 */
package app.cast.section;

import com.prinorix.entity.News;

public final class NewsLinkMapper implements java8.util.function.Function {

	public static final NewsLinkMapper INSTANCE = new NewsLinkMapper();

	@Override
	public final Object apply(Object content) {
		return ((News) content).getLink();
	}
}
