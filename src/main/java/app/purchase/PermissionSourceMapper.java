package app.purchase;

import android.text.TextUtils;

import com.prinorix.entity.cues.Product;

import app.content.unlock.ContentAccessManager;
import app.purchase.record.PurchaseContext;

import j.a.j0.Function;

public final class PermissionSourceMapper implements Function {

    public final PurchaseManager manager;

    @Override
    public final Object apply(Object obj) {
        PurchaseContext receiptRecord = (PurchaseContext) obj;
        // Only records with both a receipt id and product data contribute permissions; all others
        // give an empty stream.
        if (!TextUtils.isEmpty(receiptRecord.receiptId) && !TextUtils.isEmpty(receiptRecord.productData)) {
            return receiptRecord.getProduct().f(Product::getPermissions).f(ContentAccessManager::toPermissionList).f(i.c.y.a::D1).j(i.c.y.a.Z());
        }
        return i.c.y.a.Z();
    }

    public PermissionSourceMapper(PurchaseManager purchaseManager) {
        this.manager = purchaseManager;
    }
}
