package app.post.detail;

import java8.util.function.Function;

/**
 * Uppercases the string when the row is configured for it.
 */
public final class UppercaseMapper implements Function {

	public UppercaseMapper(RowFragment rowfragment) {
		host = rowfragment;
	}

	public Object apply(Object obj) {
		String s = (String) obj;
		// The value is always cast to String, so null input goes through unchanged only when
		// uppercasing is off.
		return host.showFavoritesFlag ? s.toUpperCase() : s;
	}

	public final RowFragment host;
}
