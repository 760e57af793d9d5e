package app.purchase;

import com.prinorix.entity.cues.Product;

import j.a.j0.Predicate;

public final class SubscriptionFilter implements Predicate {

    public static final SubscriptionFilter INSTANCE = new SubscriptionFilter();

    @Override
    public final boolean test(Object obj) {
        // Literal comparison, so a null purchase type fails the test.
        return "subscription".equals(((Product) obj).getPurchaseType());
    }
}
