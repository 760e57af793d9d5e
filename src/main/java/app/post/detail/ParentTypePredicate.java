package app.post.detail;

import java.util.Map;

import java8.util.function.Predicate;

/**
 * Tests whether the map has a "parent_type" key.
 */
public final class ParentTypePredicate implements Predicate {

	public ParentTypePredicate() {
	}

	public boolean test(Object obj) {
		// Checks the key only; a key mapped to null still counts.
		return ((Map) obj).containsKey("parent_type");
	}

	public static final ParentTypePredicate INSTANCE = new ParentTypePredicate();
}
