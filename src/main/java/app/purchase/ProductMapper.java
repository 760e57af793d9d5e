/*
 * Extracts the product field of a PurchaseAttempt; observeProducts uses it to map the pending
 * purchase.
 */
package app.purchase;

import java8.util.function.Function;

public final class ProductMapper implements Function {

    public static final ProductMapper INSTANCE = new ProductMapper();

    @Override
    public final Object apply(Object obj) {
        return ((PurchaseAttempt) obj).product;
    }
}
