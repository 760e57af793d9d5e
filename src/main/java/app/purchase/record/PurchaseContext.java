package app.purchase.record;

import com.prinorix.entity.Entities;
import com.prinorix.entity.cues.Product;

import java8.util.Optional;

/**
 * One stored purchase record: the product's sku, the receipt id the purchase was made under, the
 * product's own purchase receipt and purchase type, and the product itself kept as JSON so its
 * permissions survive a restart.
 */
public class PurchaseContext {

    public final String sku;
    public final String receiptId;
    public final String purchaseReceipt;
    public final String purchaseType;
    /**
     * The product as JSON; empty until setProduct is called.
     */
    public String productData;

    public PurchaseContext(String sku, String receiptId, String purchaseReceipt, String purchaseType) {
        this.sku = sku;
        this.receiptId = receiptId;
        this.purchaseReceipt = purchaseReceipt;
        this.purchaseType = purchaseType;
    }

    /**
     * Stores the product, with its current permissions, as the record's product data.
     */
    public void setProduct(Product product) {
        this.productData = Entities.toJson(product);
    }

    /**
     * The stored product, empty when there is no product data or it does not parse.
     */
    public Optional<Product> getProduct() {
        return Optional.ofNullable(Entities.toClass(this.productData, Product.class));
    }
}
