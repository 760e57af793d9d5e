/*
 * Keeps a Boolean result only when true; used after DecrementIndexFunction.
 */
package app.cast.section;

public final class TruthyPredicate implements java8.util.function.Predicate {

	public static final TruthyPredicate INSTANCE = new TruthyPredicate();

	@Override
	public final boolean test(Object item) {
		return (Boolean) item;
	}
}
