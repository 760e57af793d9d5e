package app.post.detail;

import j.a.j0.g_2;

/**
 * Uppercases the string when the row is configured for it.
 */
public final class UppercaseMapper implements g_2 {

	public UppercaseMapper(RowFragment rowfragment) {
		host = rowfragment;
	}

	public Object apply(Object obj) {
		String s = (String) obj;
		// The value is always cast to String, so null input goes through unchanged only when
		// uppercasing is off.
		return host.uppercaseTitles ? s.toUpperCase() : s;
	}

	public final RowFragment host;
}
