/*
 * Turns each Product in a stream into a purchase request. It passes the product, the product's SKU
 * and the receipt id of the purchase context given at construction.
 */
package app.content;

import com.prinorix.entity.Entities;
import com.prinorix.entity.cues.Product;

import app.purchase.record.PurchaseContext;

import java8.util.function.Function;

public final class PurchaseRequestMapper implements Function {

    public final PurchaseContext purchaseContext;

    public PurchaseRequestMapper(final PurchaseContext purchaseContext) {
        this.purchaseContext = purchaseContext;
    }

    @Override
    public Object apply(final Object o) {
        return Entities.convertToPurchaseRequest((Product) o, ((Product) o).getSku(), purchaseContext.receiptId);
    }
}
