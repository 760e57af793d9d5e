/*
 * Keeps products whose purchase type equals subscription in any letter case; the purchase type
 * must be non-null. hasActiveSubscription applies it after the permission filter.
 */
package app.content.unlock;

import com.prinorix.entity.cues.Product;

import java8.util.function.Predicate;

public final class SubscriptionProductFilter implements Predicate {
    public final ContentAccessManager manager;

    public SubscriptionProductFilter(ContentAccessManager contentAccessManager) {
        this.manager = contentAccessManager;
    }

    @Override
    public final boolean test(Object obj) {
        return ((Product) obj).getPurchaseType().equalsIgnoreCase("subscription");
    }
}
