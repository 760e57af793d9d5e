/*
 * Keeps products whose sku is in the given set or contains the text example_codes; a null sku that
 * is missing from the set throws NullPointerException.
 */
package app.purchase;

import com.prinorix.entity.cues.Product;

import java.util.Set;

import java8.util.function.Predicate;

public final class SkuAllowlistOrTestFilter implements Predicate {

    public final Set allowedSkus;

    @Override
    public final boolean test(Object obj) {
        Set set = this.allowedSkus;
        Product product = (Product) obj;
        return set.contains(product.getSku()) || product.getSku().contains("example_codes");
    }

    public SkuAllowlistOrTestFilter(Set set) {
        this.allowedSkus = set;
    }
}
