package app.cast.section;

/**
 * Passes a boolean straight through; a null item fails on unboxing.
 */
public final class BooleanTruePredicate implements j.a.j0.n_2 {

	public static final BooleanTruePredicate INSTANCE = new BooleanTruePredicate();

	@Override
	public final boolean test(Object item) {
		return (Boolean) item;
	}
}
