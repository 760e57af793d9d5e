/*
 * Throws NullPointerException for a null purchase attempt and otherwise returns null, so mapping
 * an Optional through it always ends empty.
 */
package app.ads.ui2;

import app.purchase.PurchaseAttempt;

import java8.util.function.Function;

import java.util.Objects;

public final class NullCheckFunction implements Function<PurchaseAttempt, Object> {
    public static final NullCheckFunction INSTANCE = new NullCheckFunction();

    @Override
    public final Object apply(PurchaseAttempt purchaseAttempt) {
        Objects.requireNonNull(purchaseAttempt);
        return null;
    }
}
