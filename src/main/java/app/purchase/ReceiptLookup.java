/*
 * Maps a permission string to a receipt id for findPermissionKey by searching the manager's cached
 * purchase records in list order.
 */
package app.purchase;

import java8.util.function.Function;
import java8.util.stream.Stream;

public final class ReceiptLookup implements Function {

    public final PurchaseManager manager;

    // Receipt id of the first stored record whose product grants the given permission.
    @Override
    public final Object apply(Object obj) {
        PurchaseManager purchaseManager = this.manager;
        String permission = (String) obj;
        // An empty cache is refilled from the store first, so a lookup still sees stored receipts
        // even if the cache was empty.
        if (purchaseManager.purchaseRecords.isEmpty()) {
            purchaseManager.reloadRecords();
        }
        Stream records = java8.util.stream.StreamSupport.stream(purchaseManager.purchaseRecords);
        Stream withReceipt = ((Stream) records).filter(ReceiptPresenceFilter.INSTANCE);
        Stream matching = ((Stream) withReceipt).filter(new PermissionMatchFilter(permission));
        // Null when no record matches; findPermissionKey drops those with NonNullFilter.
        return (String) ((Stream) ((Stream) matching).map(ReceiptExtractor.INSTANCE)).findFirst().orElse(null);
    }

    public ReceiptLookup(PurchaseManager purchaseManager) {
        this.manager = purchaseManager;
    }
}
