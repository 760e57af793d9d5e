/*
 * Keeps an Optional's Boolean value only when it is true; non-Boolean input throws.
 */
package app.cast.section;

public final class BooleanTruePredicate implements java8.util.function.Predicate {

	public static final BooleanTruePredicate INSTANCE = new BooleanTruePredicate();

	@Override
	public final boolean test(Object item) {
		return (Boolean) item;
	}
}
