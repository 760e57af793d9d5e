package app.purchase;

import j.a.j0.Function;
import j.a.k0.b2;
import j.a.k0.n2;

/**
 * Maps a permission string to the receipt id of the first record that has a receipt and whose
 * product grants that permission, or null.
 */
public final class ReceiptLookup implements Function {

    public final PurchaseManager manager;

    // Receipt id of the first stored record whose product grants the given permission.
    @Override
    public final Object apply(Object obj) {
        PurchaseManager purchaseManager = this.manager;
        String permission = (String) obj;
        // An empty cache is reloaded from the store first, so a lookup before any load still sees
        // saved receipts.
        if (purchaseManager.purchaseRecords.isEmpty()) {
            purchaseManager.reloadRecords();
        }
        n2 records = i.c.y.a.D1(purchaseManager.purchaseRecords);
        n2 withReceipt = ((b2) records).b(ReceiptPresenceFilter.INSTANCE);
        n2 matching = ((b2) withReceipt).b(new PermissionMatchFilter(permission));
        // Records are taken in list order; the first match wins and no match gives null.
        return (String) ((b2) ((b2) matching).d(ReceiptExtractor.INSTANCE)).c().j(null);
    }

    public ReceiptLookup(PurchaseManager purchaseManager) {
        this.manager = purchaseManager;
    }
}
