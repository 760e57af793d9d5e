/*
 * Keeps products whose purchase type is exactly subscription; comparing from the constant side
 * makes a null type simply fail.
 */
package app.purchase;

import com.prinorix.entity.cues.Product;

import java8.util.function.Predicate;

public final class SubscriptionFilter implements Predicate {

    public static final SubscriptionFilter INSTANCE = new SubscriptionFilter();

    @Override
    public final boolean test(Object obj) {
        return "subscription".equals(((Product) obj).getPurchaseType());
    }
}
