/*
 * Carries the data for one purchase: sku, receipt, original receipt, purchase type and a reference
 * id and type, all set by the constructor. Only the receipt can be changed afterwards, through
 * updateReceipt. The other final fields and the original receipt keep their constructor values.
 */
package com.prinorix.entity.request;

public class PurchaseRequest {

    private final String sku;
    private String       receipt;
    private String       originalReceipt;
    private final String purchaseType;
    private final String referenceId;
    private final String referenceType;

    public PurchaseRequest(String sku, String receipt, String originalReceipt, String purchaseType, String referenceId, String referenceType) {
        this.sku               = sku;
        this.receipt           = receipt;
        this.originalReceipt   = originalReceipt;
        this.purchaseType      = purchaseType;
        this.referenceId       = referenceId;
        this.referenceType     = referenceType;
    }

    public String getOriginalReceipt() {
        return originalReceipt;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public String getReceipt() {
        return this.receipt;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public String getReferenceType() {
        return referenceType;
    }

    public String getSku() {
        return this.sku;
    }

    /**
     * Replaces only the current receipt; originalReceipt keeps whatever the constructor was given.
     */
    public void updateReceipt(String receipt) {
        this.receipt = receipt;
    }

}
