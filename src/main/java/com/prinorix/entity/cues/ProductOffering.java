/*
 * Describes a product offering screen: its prompt, options, terms, notice, logo, featured content
 * and an optional skip setting. The list getters return empty lists instead of null, and the skip
 * is returned wrapped in an Optional, so callers never see a null from those three.
 */
package com.prinorix.entity.cues;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;

import app.media.ContentVisitor;

import java8.util.Optional;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class ProductOffering extends CODESContentObject {
  private String restoreText;
  private String prompt;
  private List<ProductOfferingOption> options;
  private String terms;
  private String notice;
  private String logoUrl;
  private String featuredText;
  private Skip skip;

  /**
   * Filled through setFeature and read through getFeatured.
   */
  private List<CODESContentObject> featured;
  /**
   * Defaults to false when no value has been set.
   */
  private boolean hasActivePaymentProfile;

  @Override
  public void accept(ContentVisitor visitor) {
    Objects.requireNonNull(visitor);
  }

  @Override
  public ObjectType getObjectType() {
    return ObjectType.CUE_PRODUCT_OFFERING;
  }

  public String getRestoreText() {
    return restoreText;
  }

  public String getPrompt() {
    return prompt;
  }

  /**
   * Returns the stored list itself when present, so changes to it reach this offering.
   */
  public List<ProductOfferingOption> getOptions() {
    return options == null ? Collections.emptyList() : options;
  }

  public String getTerms() {
    return terms;
  }

  public String getNotice() {
    return notice;
  }

  public String getLogoUrl() {
    return logoUrl;
  }

  public String getFeaturedText() {
    return featuredText;
  }

  public void setFeaturedText(final String featuredText) {
    this.featuredText = featuredText;
  }

  public List<CODESContentObject> getFeatured() {
    return featured == null ? Collections.emptyList() : featured;
  }

  public void setFeature(final List<CODESContentObject> feature) {
    this.featured = feature;
  }

  public boolean hasActivePaymentProfile() {
    return hasActivePaymentProfile;
  }

  public void setHasActivePaymentProfile(final boolean hasActivePaymentProfile) {
    this.hasActivePaymentProfile = hasActivePaymentProfile;
  }

  public Optional<Skip> getSkip() {
    return Optional.ofNullable(skip);
  }

  public void setSkip(Skip skip) {
    this.skip = skip;
  }

  public void setPrompt(String prompt) {
    this.prompt = prompt;
  }

  public void setRestoreText(String restoreText) {
    this.restoreText = restoreText;
  }

  public void setTerms(String terms) {
    this.terms = terms;
  }

  public void setNotice(String notice) {
    this.notice = notice;
  }

  public void setOptions(List<ProductOfferingOption> options) {
    this.options = options;
  }

  /**
   * Skip settings arrive as strings, where "0" or a missing value means off.
   */
  public static class Skip implements Serializable {
    private String enabled;
    private String skip;
    private String link;
    private String prompt;

    /**
     * The offering can be skipped when either enabled or skip is present and not "0". For example,
     * enabled "0" with skip "1" gives true, and both null gives false.
     */
    public boolean canSkip() {
      return !(this.enabled == null || "0".equals(this.enabled)) ||
          !(this.skip == null || "0".equals(this.skip));
    }

    public String getLink() {
      return link;
    }

    public String getPrompt() {
      return prompt;
    }

    public void setEnabled(String enabled) {
      this.enabled = enabled;
    }

    public void setPrompt(String prompt) {
      this.prompt = prompt;
    }
  }
}
