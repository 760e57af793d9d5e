/*
 * Tracks in-app products and stored purchase receipts, and keeps the permission store in step with
 * them. Stored receipts are cached in purchaseRecords, and reloadRecords rebuilds that cache and
 * the local permission list from the receipt store. The constructor, saveReceipt, and
 * updateVerifiedPermissions (when it changed a record) all end by calling it. Products registered
 * by addKnownProducts wait in pendingProducts until refreshProducts sorts them into activeProducts
 * and inactiveProducts. Purchase outcomes arrive through onPurchaseSucceeded and onPurchaseFailed,
 * which set the product's permissions, save its receipt and report to the listener.
 */
package app.purchase;

import android.text.TextUtils;

import app.ads.ui2.PaymentCallback;
import app.content.unlock.ContentAccessManager;
import app.purchase.record.PurchaseContext;
import app.purchase.record.ReceiptRecordStore;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Entities;
import com.prinorix.entity.cues.Product;
import com.prinorix.entity.request.PurchaseRequest;
import com.prinorix.network.content.PurchaseResponse;
import com.estrellatv.R;

import java8.util.Optional;
import java8.util.stream.Stream;
import java8.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class PurchaseManager {



    /**
     * Every save in this class goes here, and purchaseRecords is refilled from it.
     */
    public final ReceiptRecordStore receiptStore;

    /**
     * Products registered since the last reset, one per sku; addKnownProducts checks it for
     * duplicates.
     */
    public final List<Product> availableProducts;

    /**
     * Products that refreshProducts sorts; refreshProducts does not clear it, so each call
     * re-sorts all of them.
     */
    public final List<Product> pendingProducts;

    /**
     * Products kept by ProductAccessFilter on the last refreshProducts call.
     */
    public final List<Product> activeProducts;

    /**
     * The subscription products among activeProducts as of the last refreshProducts call.
     */
    public final List<Product> inactiveProducts;

    /**
     * Cache of receiptStore.getRecords(), replaced whole by reloadRecords; ReceiptLookup reloads
     * it when it is empty.
     */
    public final List<PurchaseContext> purchaseRecords;

    /**
     * reset clears it; DefaultIapManager.requestProducts calls refreshProducts only while it is
     * true.
     */
    public boolean ready = false;
    public Optional<PurchaseAttempt> pendingPurchase = Optional.<PurchaseAttempt>empty();

    /**
     * Empty when no attempt is pending, or when the attempt's product is null, because
     * Optional.map turns a null result into empty.
     */
    public Optional<Product> observeProducts() {
        return pendingPurchase.map(ProductMapper.INSTANCE);
    }

    public final DefaultIapManager config;
    public final ContentAccessManager permissionStore;

    public PurchaseManager(DefaultIapManager defaultIapManager, ContentAccessManager contentAccessManager) {
        // Each list is wrapped by Collections.synchronizedList, so each single add, clear or
        // addAll call locks the list.
        this.availableProducts = Collections.synchronizedList(new ArrayList<>());
        this.pendingProducts = Collections.synchronizedList(new ArrayList<>());
        this.activeProducts = Collections.synchronizedList(new ArrayList<>());
        this.inactiveProducts = Collections.synchronizedList(new ArrayList<>());
        this.purchaseRecords = Collections.synchronizedList(new ArrayList<>());
        this.config = defaultIapManager;
        this.permissionStore = contentAccessManager;
        receiptStore = new ReceiptRecordStore();
        // receiptStore and permissionStore must be assigned before this call, which reads both; it
        // loads the cache and local permissions from stored receipts.
        reloadRecords();
    }

    // The default IAP manager maps no SKUs.
    public String resolveSku(String meta) {
        return null;
    }

    /**
     * Reads the receipt store directly rather than the purchaseRecords cache and converts each
     * stored record to a PurchaseRequest.
     */
    public List<PurchaseRequest> getPurchaseRequests() {
        return (List) ((Stream) java8.util.stream.StreamSupport.stream(receiptStore.getRecords()).map(new java8.util.function.Function() {
            @Override
            public Object apply(Object obj) {
                return Entities.convertToPurchaseRequest((PurchaseContext) obj);
            }
        })).collect(Collectors.toList());
    }

    /**
     * Returns a receipt id rather than a permission. The owned permissions among the content's
     * required ones, minus any containing TVOD_EXP, are each looked up with ReceiptLookup, and the
     * first that has a receipt wins. Example: with owned [X_TVOD_EXP, Y] and record r1 granting Y,
     * the result is r1; with no match it is null.
     */
    public String findPermissionKey(final CODESContentObject co) {
        return (String) ((Stream) ((Stream) ((Stream) java8.util.stream.StreamSupport.stream(permissionStore.getOwnedPermissions(co.getRequiredPermissions()))
                .filter(TvodExpiryFilter.INSTANCE)).map(new ReceiptLookup(this))).filter(NonNullFilter.INSTANCE)).findFirst().orElse(null);
    }

    /**
     * The server message is only logged; the listener always gets the fixed
     * purchase_failed_message string and must be a PaymentCallback.
     */
    public final void onPurchaseFailed(PurchaseAttempt attempt, PurchaseListener listener, String receiptId, PurchaseResponse response) {
        Object[] objArr = {response.getMessage()};
        timber.log.Timber.Tree bVar = timber.log.Timber.asTree();
        bVar.w("Error: %s ", objArr);
        // The product's permissions are emptied before its receipt is saved, so a record newly
        // created for this receipt id grants nothing.
        if (!TextUtils.isEmpty(receiptId)) {
            Product product = attempt.product;
            bVar.d("remove permissions for receipt");
            product.updatePermissions(Collections.emptySet());
            saveReceipt(receiptId, product);
        }
        ((PaymentCallback) listener).onError(App.instance.component.context.getString(R.string.purchase_failed_message));
    }

    public final void onPurchaseSucceeded(PurchaseAttempt attempt, PurchaseListener listener, String receiptId, PurchaseResponse response) {
        Product product = attempt.product;
        Object[] objArr = {product.getSku()};
        timber.log.Timber.Tree bVar = timber.log.Timber.asTree();
        bVar.d("Purchase Successful with for Product %s", objArr);
        // Permissions from the server's first purchase replace the product's own; without them the
        // product keeps what it had. Example: server {A,B} on a product holding {C} leaves {A,B}.
        Set<String> orElse = response.getFirstPurchase().map(PurchaseResponse.Purchase::getPermissions).orElse(null);
        if (orElse != null) {
            product.updatePermissions(orElse);
        }
        bVar.d("Adding Permissions: %s", product.getPermissions());
        // Granted to the store before any save, so the permissions apply even when receiptId is
        // empty and nothing is stored.
        permissionStore.addPermissions(product.getPermissions());
        if (!TextUtils.isEmpty(receiptId)) {
            saveReceipt(receiptId, product);
        }
        PaymentCallback paymentCallback = (PaymentCallback) listener;
        paymentCallback.fragment.hideProgress();
        // Completion reports the PaymentCallback's own product, not attempt.product.
        paymentCallback.fragment.onPurchaseCompleted(paymentCallback.product);
    }

    /**
     * Rebuilds the cache, then flatMaps each stored record through PermissionSourceMapper and
     * hands the result to the store as local permissions. A permission granted by several records
     * appears once per record in that list.
     */
    public void reloadRecords() {
        purchaseRecords.clear();
        purchaseRecords.addAll(receiptStore.getRecords());
        List<String> localPermissions = (List) ((Stream) java8.util.stream.StreamSupport.stream(receiptStore.getRecords()).flatMap(new PermissionSourceMapper(this))).collect(Collectors.toList());
        permissionStore.setLocalPermissions(localPermissions);
        permissionStore.refreshPermissions(Collections.emptyList());
    }

    public void saveReceipt(String referenceId, Product product) {
        Object[] objArr2 = new Object[0];
        timber.log.Timber.Tree bVar2 = timber.log.Timber.asTree();
        bVar2.d("storeReceipt", objArr2);
        // Only cached records with a non-empty receipt id are compared, and referenceId must be
        // non-null because ReceiptIdFilter calls equals on it.
        Stream E = java8.util.stream.StreamSupport.stream(purchaseRecords).filter(NonEmptyReceiptFilter.INSTANCE).filter(new ReceiptIdFilter(referenceId));
        PurchaseContext purchaseContext = (PurchaseContext) E.findFirst().orElse(null);
        // A cached record with this receipt id supplies the sku, purchase receipt, purchase type
        // and product data of the record that is saved.
        if (purchaseContext != null) {
            PurchaseContext record = new PurchaseContext(purchaseContext.sku, referenceId, purchaseContext.purchaseReceipt, purchaseContext.purchaseType);
            record.productData = purchaseContext.productData;
            purchaseContext.setProduct(product);
            receiptStore.save(record);
        } else {
            ReceiptRecordStore receiptRecordStore = this.receiptStore;
            Objects.requireNonNull(receiptRecordStore);
            bVar2.d("createPurchaseRecord: %s", referenceId);
            // With no cached match, the new record takes the product's own sku, purchase receipt
            // and type, and carries the product.
            PurchaseContext record = new PurchaseContext(product.getSku(), referenceId, product.getPurchaseReceipt(), product.getPurchaseType());
            record.setProduct(product);
            receiptRecordStore.save(record);
        }
        // Refills the cache and local permissions from the store, so the save takes effect at
        // once.
        reloadRecords();
    }

    public void refreshProducts() {
        // Results go into fresh lists and are swapped in afterwards. Example: pending [P1
        // subscription whose permissions are held, P2 subscription not held, P3 non-subscription]
        // gives activeProducts [P2, P3] and inactiveProducts [P2]. ProductAccessFilter drops P1,
        // peek records P2 and P3, and SubscriptionFilter passes only P2.
        final List<Product> activeList = new LinkedList<>();
        final List<Product> inactiveList = new LinkedList<>();
        ((Stream) ((Stream) ((Stream) java8.util.stream.StreamSupport.stream(pendingProducts).filter(new ProductAccessFilter(this))).peek(new java8.util.function.Consumer() {
            @Override
            public void accept(Object product) {
                activeList.add((Product) product);
            }
        })).filter(SubscriptionFilter.INSTANCE)).forEach(new java8.util.function.Consumer() {
            @Override
            public void accept(Object product) {
                inactiveList.add((Product) product);
            }
        });
        activeProducts.clear();
        activeProducts.addAll(activeList);
        inactiveProducts.clear();
        inactiveProducts.addAll(inactiveList);
    }

    /**
     * Matches server purchases to cached records by a key and sets each matched product's
     * permissions to the server's set. The key is the sku, or sku_referenceId when a reference id
     * is present and the type is not subscription. Example: sku gold with reference 42 gives
     * gold_42 for a non-subscription purchase and gold for a subscription.
     */
    public final void updateVerifiedPermissions(List<PurchaseResponse.Purchase> purchases) {
        Object[] objArr = {purchases.size()};
        timber.log.Timber.d("updateVerifiedPurchasePermission %s", objArr);
        HashMap<String, Set<String>> permissionMap = new HashMap<>();
        for (PurchaseResponse.Purchase purchase : purchases) {
            // Purchases with no sku or with null permissions are skipped; when two purchases share
            // a key, the later one wins.
            if (!TextUtils.isEmpty(purchase.getSku()) && purchase.getPermissions() != null) {
                String ref = purchase.getSku();
                if (!TextUtils.isEmpty(purchase.getReferenceId()) && !"subscription".equals(purchase.getPurchaseType())) {
                    ref = String.format("%s_%s", ref, purchase.getReferenceId());
                }
                permissionMap.put(ref, purchase.getPermissions());
            }
        }
        if (!permissionMap.isEmpty()) {
            List<PurchaseContext> updated = new ArrayList<>();
            for (PurchaseContext receiptRecord : purchaseRecords) {
                Product product = (Product) receiptRecord.getProduct().orElse(null);
                // The record side builds the same key from the record's sku and purchase type and
                // the product's reference id; records without a product or a product sku are
                // skipped.
                if (product != null && !TextUtils.isEmpty(product.getSku())) {
                    String ref2 = receiptRecord.sku;
                    if (!TextUtils.isEmpty(product.getReferenceId()) && !"subscription".equals(receiptRecord.purchaseType)) {
                        ref2 = String.format("%s_%s", ref2, product.getReferenceId());
                    }
                    Set<String> serverPermissions = permissionMap.get(ref2);
                    // Equal sets leave the record untouched. Example: server {A,B} against product
                    // {B,C} logs A as added and C as revoked, and sets the product to {A,B}.
                    if (serverPermissions != null && !serverPermissions.equals(product.getPermissions())) {
                        Set<String> added = new HashSet<>(serverPermissions);
                        added.removeAll(product.getPermissions());
                        if (!added.isEmpty()) {
                            Object[] objArr2 = {Objects.toString(added)};
                            timber.log.Timber.d("Added Permissions: %s", objArr2);
                        }
                        Set<String> removed = new HashSet<>(product.getPermissions());
                        removed.removeAll(serverPermissions);
                        if (!removed.isEmpty()) {
                            Object[] objArr3 = {Objects.toString(removed)};
                            timber.log.Timber.d("Revoked permissions: %s", objArr3);
                        }
                        product.updatePermissions(serverPermissions);
                        receiptRecord.setProduct(product);
                        updated.add(receiptRecord);
                    }
                }
            }
            // Nothing is saved or reloaded unless a record changed; all changed records are saved
            // in one call.
            if (!updated.isEmpty()) {
                receiptStore.save(updated.toArray(new PurchaseContext[0]));
                reloadRecords();
                permissionStore.refreshPermissions(Collections.emptyList());
            }
        }
    }

    /**
     * Registers the configured products; a product whose sku is already known is skipped. Each
     * new product waits in pendingProducts until refreshProducts sorts it.
     */
    public void addKnownProducts(List<Product> products) {
        // A null list is ignored.
        if (products == null) {
            return;
        }
        for (Product product : products) {
            boolean known = false;
            // Each new product joins availableProducts inside this loop, so a later product with
            // the same sku in the same list is skipped too.
            for (Product available : availableProducts) {
                if (TextUtils.equals(available.getSku(), product.getSku())) {
                    known = true;
                    break;
                }
            }
            if (!known) {
                availableProducts.add(product);
                pendingProducts.add(product);
            }
        }
    }

    /**
     * Forgets the products of an earlier config; the purchase records stay.
     */
    public void reset() {
        availableProducts.clear();
        pendingProducts.clear();
        activeProducts.clear();
        inactiveProducts.clear();
        // With ready false, DefaultIapManager.requestProducts stops calling refreshProducts until
        // ready is set again.
        ready = false;
    }

    /**
     * Listeners handed to this class must be PaymentCallback instances, since the outcome handlers
     * and PurchaseResponseHandler cast to it.
     */
    public interface PurchaseListener {
        /**
         * The purchase could not be made or verified; the message says why.
         */
        void onError(String error);
    }

}
