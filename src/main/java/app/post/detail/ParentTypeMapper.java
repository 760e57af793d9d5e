/*
 * A missing key returns null, and a value under the key that is not a String fails the cast with
 * ClassCastException.
 */
package app.post.detail;

import java8.util.function.Function;

import java.util.Map;

/**
 * Returns the "parent_type" value from the map
 */
public final class ParentTypeMapper implements Function {

	public ParentTypeMapper() {
	}

	public Object apply(Object obj) {
		return (String) ((Map) obj).get("parent_type");
	}

	public static final ParentTypeMapper INSTANCE = new ParentTypeMapper();
}
