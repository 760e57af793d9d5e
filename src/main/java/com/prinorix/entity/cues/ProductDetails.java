/*
 * Serializable holder for store-side purchase data: local price and currency strings, a purchase
 * receipt and its signature. It has only plain getters and setters.
 */
package com.prinorix.entity.cues;

import java.io.Serializable;

public class ProductDetails implements Serializable {
  private String localCurrency;
  private String localPrice;
  private String purchaseReceipt;
  private String signature;

  public String getLocalPrice() {
    return localPrice;
  }

  public void setLocalPrice(String localPrice) {
    this.localPrice = localPrice;
  }

  public String getLocalCurrency() {
    return localCurrency;
  }

  public void setLocalCurrency(String localCurrency) {
    this.localCurrency = localCurrency;
  }

  public String getPurchaseReceipt() {
    return purchaseReceipt;
  }

  public void setPurchaseReceipt(String purchaseReceipt) {
    this.purchaseReceipt = purchaseReceipt;
  }

  public String getSignature() {
    return signature;
  }

  public void setSignature(String signature) {
    this.signature = signature;
  }
}
