package app.ads.ui2;

import app.purchase.PurchaseAttempt;

import j.a.j0.g_2;

import java.util.Objects;

/**
 * Throws on a null attempt; otherwise always returns null.
 */
public final class NullCheckFunction implements g_2<PurchaseAttempt, Object> {
    public static final NullCheckFunction INSTANCE = new NullCheckFunction();

    @Override
    public final Object apply(PurchaseAttempt purchaseAttempt) {
        Objects.requireNonNull(purchaseAttempt);
        return null;
    }
}
