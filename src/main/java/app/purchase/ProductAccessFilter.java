/*
 * Keeps a Product unless it is a subscription and hasPermissions reports that the store already
 * holds its permissions; refreshProducts puts the products it keeps into activeProducts.
 */
package app.purchase;

import com.prinorix.entity.cues.Product;

import java.util.Collections;

import java8.util.function.Predicate;

public final class ProductAccessFilter implements Predicate {

    public final PurchaseManager manager;

    @Override
    public final boolean test(Object obj) {
        PurchaseManager purchaseManager = this.manager;
        Product product = (Product) obj;
        return !purchaseManager.permissionStore.hasPermissions(Collections.singleton(product.getPermissions())) || !"subscription".equals(product.getPurchaseType());
    }

    public ProductAccessFilter(PurchaseManager purchaseManager) {
        this.manager = purchaseManager;
    }
}
