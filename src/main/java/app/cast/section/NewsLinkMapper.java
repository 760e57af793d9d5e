package app.cast.section;

import com.prinorix.entity.News;

/**
 * Takes the link of a News item; it fails on other types.
 */
public final class NewsLinkMapper implements j.a.j0.g_2 {

	public static final NewsLinkMapper INSTANCE = new NewsLinkMapper();

	@Override
	public final Object apply(Object content) {
		return ((News) content).getLink();
	}
}
