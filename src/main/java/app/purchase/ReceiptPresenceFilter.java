/*
 * Keeps PurchaseContext records with a non-null, non-empty receiptId, so ReceiptLookup never
 * returns an empty id.
 */
package app.purchase;

import android.text.TextUtils;

import app.purchase.record.PurchaseContext;

import java8.util.function.Predicate;

public final class ReceiptPresenceFilter implements Predicate {

    public static final ReceiptPresenceFilter INSTANCE = new ReceiptPresenceFilter();

    @Override
    public final boolean test(Object obj) {
        return !TextUtils.isEmpty(((PurchaseContext) obj).receiptId);
    }
}
