/*
 * Keeps PurchaseContext records whose receiptId equals the id given at construction; a null
 * constructor id throws NullPointerException on the first test.
 */
package app.purchase;

import app.purchase.record.PurchaseContext;

import java8.util.function.Predicate;

public final class ReceiptIdFilter implements Predicate {

    public final String receiptId;

    @Override
    public final boolean test(Object obj) {
        return this.receiptId.equals(((PurchaseContext) obj).receiptId);
    }

    public ReceiptIdFilter(String str) {
        this.receiptId = str;
    }
}
