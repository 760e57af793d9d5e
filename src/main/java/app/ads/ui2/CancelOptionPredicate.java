/*
 * Matches a product offering option whose link equals the local cancel URI from the router, which
 * picks the cancel choice out of a set of options.
 */
package app.ads.ui2;

import com.prinorix.entity.cues.ProductOfferingOption;

import app.deeplink.Router;

import java8.util.function.Predicate;

public final class CancelOptionPredicate implements Predicate {
	public static final CancelOptionPredicate INSTANCE =
		new CancelOptionPredicate();

	@Override
	public final boolean test(Object obj) {
		ProductOfferingOption arg = (ProductOfferingOption) obj;
		int i = ProductOfferingFragment.initialPosition;
		String link = arg.getLink();
		// The comparison starts from the built URI, so an option with a null link gives false
		// instead of throwing.
		return Router.buildLocalUri("cancel").toString()
			.equals(link);
	}
}
