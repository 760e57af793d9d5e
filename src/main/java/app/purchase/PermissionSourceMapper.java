/*
 * Turns one PurchaseContext into a stream of its product's permissions after
 * ContentAccessManager.withoutTvod, for the flatMap in PurchaseManager.reloadRecords. A record
 * that lacks a receipt id, lacks product data, or yields no product contributes an empty stream,
 * so it grants no local permissions.
 */
package app.purchase;

import android.text.TextUtils;

import com.prinorix.entity.cues.Product;

import app.content.unlock.ContentAccessManager;
import app.purchase.record.PurchaseContext;

import java8.util.function.Function;

public final class PermissionSourceMapper implements Function {

    public final PurchaseManager manager;

    @Override
    public final Object apply(Object obj) {
        PurchaseContext receiptRecord = (PurchaseContext) obj;
        if (!TextUtils.isEmpty(receiptRecord.receiptId) && !TextUtils.isEmpty(receiptRecord.productData)) {
            return receiptRecord.getProduct().map(Product::getPermissions).map(ContentAccessManager::withoutTvod).map(java8.util.stream.StreamSupport::stream).orElse(java8.util.stream.RefStreams.empty());
        }
        return java8.util.stream.RefStreams.empty();
    }

    public PermissionSourceMapper(PurchaseManager purchaseManager) {
        this.manager = purchaseManager;
    }
}
