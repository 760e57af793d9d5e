/*
 * Models a purchasable product inside a cue: its price text, store sku, purchase type and the
 * permissions a purchase grants. The price, term and note getters each ask the app's purchase
 * manager to resolve the sku before returning their field. When no explicit permissions are set, a
 * subscription derives them from its sku. Setters and updatePermissions let callers overwrite the
 * values parsed from JSON.
 */
package com.prinorix.entity.cues;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;

import app.pairs.FirstEqualsPredicate;
import app.pairs.PairSecondExtractor;
import app.pairs.SecondNonEmptyPredicate;
import app.download.ui.ViewUtils;
import app.media.ContentVisitor;
import app.content.type.ContentTypeMapper;

import com.google.gson.annotations.SerializedName;

import java8.util.Optional;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

public class Product extends CODESContentObject {
  private String price;
  private String productType;
  private String consumableType;
  private String sku;
  private String note;
  private String term;
  private String highlightText;

  private boolean isComplexPriceText;

  /**
   * Stored as the raw JSON "default" string; isDefault is true only when it equals "1".
   */
  @SerializedName("default")
  private String isDefault;

  private ProductDetails productDetails;
  private String purchaseReceipt;

  private String purchaseType;

  private Set<String> permissions;

  /**
   * Type of the referenced content object used when product is purchased.
   */
  private String referenceType;

  /**
   * Id of a referenced content object used when product is purchased.
   */
  private String referenceId;

  @Override
  public void accept(ContentVisitor visitor) {
    Objects.requireNonNull(visitor);
  }

  @Override
  public ObjectType getObjectType() {
    return ObjectType.CUE_PRODUCT;
  }

  public ProductDetails getProductDetails() {
    return productDetails;
  }

  public void setProductDetails(ProductDetails productDetails) {
    this.productDetails = productDetails;
  }

  public String getProductType() {
    return productType;
  }

  public void setProductType(String productType) {
    this.productType = productType;
  }

  public String getSku() {
    String sku = this.sku;
    return (String) Optional.ofNullable(null)
        .filter(new FirstEqualsPredicate(sku))
        .filter(SecondNonEmptyPredicate.INSTANCE)
        .map(PairSecondExtractor.INSTANCE)
        .orElse(this.sku);
  }

  public void setSku(String sku) {
    this.sku = sku;
  }

  /**
   * A missing purchase type reads as "subscription", which also decides how getPermissions
   * behaves.
   */
  public String getPurchaseType() {
    return purchaseType == null ? "subscription" : purchaseType;
  }

  public void setPurchaseType(String purchaseType) {
    this.purchaseType = purchaseType;
  }

  /**
   * Calls resolveSku with the current sku before returning the price field.
   */
  public String getPrice() {
    App.instance.component.purchaseManager().resolveSku(sku);

    return price;
  }

  public void setPrice(String price) {
    this.price = price;
  }

  public boolean isDefault() {
    return isDefault != null && isDefault.equals("1");
  }

  public String getConsumableType() {
    return consumableType;
  }

  /**
   * Explicit permissions win. Without them, a subscription maps its sku through ContentTypeMapper
   * to one permission. A null sku or a null mapping gives an empty set, and any other purchase
   * type gets an empty set too.
   */
  public Set<String> getPermissions() {
    if (permissions == null) {
      if (getPurchaseType().equals("subscription")) {
        return (Set<String>) Optional.ofNullable(getSku())
            .map(ContentTypeMapper.instance)
            .map(Collections::singleton)
            .orElse(Collections.emptySet());
      } else {
        return Collections.emptySet();
      }
    }
    return permissions;
  }

  public String getPurchaseReceipt() {
    return purchaseReceipt;
  }

  public void setPurchaseReceipt(String purchaseReceipt) {
    this.purchaseReceipt = purchaseReceipt;
  }

  public String getTerm() {
    App.instance.component.purchaseManager().resolveSku(sku);
    return this.term = ViewUtils.orDefault(this.term, null);
  }

  public void setTerm(String term) {
    this.term = term;
  }

  public String getNote() {
    App.instance.component.purchaseManager().resolveSku(sku);

    return this.note = ViewUtils.orDefault(this.note, null);
  }

  public void setNote(String note) {
    this.note = note;
  }


  public boolean isVideo() {
    return "video".equals(this.productType);
  }

  public boolean isRadio() {
    return "radio".equals(this.productType);
  }

  public String getReferenceId() {
    return referenceId;
  }

  public String getReferenceType() {
    return referenceType;
  }

  /**
   * Builds a bare product whose only field set is productType "video", so isVideo is true and
   * every other field is unset.
   */
  public static Product createUpdateToPremium() {
    Product product = new Product();
    product.productType = "video";
    return product;
  }

  /**
   * Replaces the derived permissions; passing null brings back the sku-based derivation.
   */
  public void updatePermissions(Set<String> permissions) {
    this.permissions = permissions;
  }

  /**
   * @return T|F price is complex
   */
  public boolean isComplexPriceText() {
    return this.isComplexPriceText;
  }

  public void setComplexPriceText(boolean isComplexPriceText) {
    this.isComplexPriceText = isComplexPriceText;
  }

  public String getHighlightText() {
    return this.highlightText;
  }
}
