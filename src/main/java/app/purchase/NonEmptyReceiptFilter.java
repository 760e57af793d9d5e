/*
 * Predicate that keeps PurchaseContext records whose receiptId is neither null nor empty; any
 * other argument type throws ClassCastException.
 */
package app.purchase;

import android.text.TextUtils;

import app.purchase.record.PurchaseContext;

import java8.util.function.Predicate;

public final class NonEmptyReceiptFilter implements Predicate {

    public static final NonEmptyReceiptFilter INSTANCE = new NonEmptyReceiptFilter();

    @Override
    public final boolean test(Object obj) {
        return !TextUtils.isEmpty(((PurchaseContext) obj).receiptId);
    }
}
