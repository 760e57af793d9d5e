package app.purchase;

import j.a.j0.Function;

public final class ProductMapper implements Function {

    public static final ProductMapper INSTANCE = new ProductMapper();

    @Override
    public final Object apply(Object obj) {
        // Extracts the product from a PurchaseAttempt for Optional mapping.
        return ((PurchaseAttempt) obj).product;
    }
}
