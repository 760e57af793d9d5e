package app.feed.cards;

import com.prinorix.entity.Rendition;

import java8.util.function.Function;

/**
 * Maps every rendition to the constant 0. Grouping by this function therefore puts all renditions
 * under one key.
 */
public final class RenditionIdMapper implements Function<Rendition, Object> {
	/**
	 * Holds no state, so one shared instance is enough.
	 */
	public static final RenditionIdMapper INSTANCE = new RenditionIdMapper();

	// every rendition maps to the same value
	@Override
	public final Object apply(Rendition rendition) {
		return 0;
	}

}
