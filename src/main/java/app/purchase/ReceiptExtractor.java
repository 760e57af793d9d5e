/*
 * Maps a PurchaseContext to its receiptId; ReceiptLookup applies it only after filtering for
 * present receipts.
 */
package app.purchase;

import app.purchase.record.PurchaseContext;

import java8.util.function.Function;

public final class ReceiptExtractor implements Function {

    public static final ReceiptExtractor INSTANCE = new ReceiptExtractor();

    @Override
    public final Object apply(Object obj) {
        return ((PurchaseContext) obj).receiptId;
    }
}
