package app.purchase;

import app.purchase.record.PurchaseContext;

import j.a.j0.Predicate;

public final class PermissionMatchFilter implements Predicate {

    public final String permission;

    @Override
    public final boolean test(Object obj) {
        // A record without a product never matches.
        return (Boolean) ((PurchaseContext) obj).getProduct().f(new PermissionContainsMapper(this.permission)).j(Boolean.FALSE);
    }

    public PermissionMatchFilter(String str) {
        this.permission = str;
    }
}
