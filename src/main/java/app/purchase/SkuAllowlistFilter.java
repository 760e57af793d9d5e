/*
 * Keeps products whose sku is in the set given at construction; the set is held by reference, so
 * later changes to it affect results.
 */
package app.purchase;

import com.prinorix.entity.cues.Product;

import java.util.Set;

import java8.util.function.Predicate;

public final class SkuAllowlistFilter implements Predicate {

    public final Set allowedSkus;

    @Override
    public final boolean test(Object obj) {
        return this.allowedSkus.contains(((Product) obj).getSku());
    }

    public SkuAllowlistFilter(Set set) {
        this.allowedSkus = set;
    }
}
