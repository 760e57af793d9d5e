/*
 * Holds one choice in a product offering: display text plus a link or a referenced content object.
 * isValidOption checks that these are present.
 */
package com.prinorix.entity.cues;

import android.text.TextUtils;

import com.prinorix.entity.CODESContentObject;

import java8.util.Optional;

import java.io.Serializable;

public class ProductOfferingOption implements Serializable {
  private String text;
  private String link;

  private CODESContentObject referenceObject;

  public String getText() {
    return text;
  }

  public String getLink() {
    return link;
  }

  /**
   * Valid only with non-empty text and either a non-empty link or a reference object. For example,
   * text "Buy" with no link and no reference is invalid.
   */
  public boolean isValidOption() {
    return !TextUtils.isEmpty(getText()) &&
        (!TextUtils.isEmpty(getLink()) || getReferenceObject().isPresent());
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setLink(String link) {
    this.link = link;
  }

  public Optional<CODESContentObject> getReferenceObject() {
    return Optional.ofNullable(referenceObject);
  }

  public void setReferenceObject(CODESContentObject referenceObject) {
    this.referenceObject = referenceObject;
  }
}
