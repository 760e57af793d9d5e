/*
 * Keeps PurchaseContext records whose product grants the given permission; a record without a
 * product falls back to false through orElse.
 */
package app.purchase;

import app.purchase.record.PurchaseContext;

import java8.util.function.Predicate;

public final class PermissionMatchFilter implements Predicate {

    public final String permission;

    @Override
    public final boolean test(Object obj) {
        return (Boolean) ((PurchaseContext) obj).getProduct().map(new PermissionContainsMapper(this.permission)).orElse(Boolean.FALSE);
    }

    public PermissionMatchFilter(String str) {
        this.permission = str;
    }
}
