package app.content.unlock;

import com.prinorix.entity.cues.Product;

import j.a.j0.n_2;

/**
 * Keeps products whose purchase type is "subscription" in any letter case; the manager is stored
 * but not read.
 */
public final class SubscriptionProductFilter implements n_2 {
    public final ContentAccessManager manager;

    public SubscriptionProductFilter(ContentAccessManager contentAccessManager) {
        this.manager = contentAccessManager;
    }

    @Override
    public final boolean test(Object obj) {
        return ((Product) obj).getPurchaseType().equalsIgnoreCase("subscription");
    }
}
