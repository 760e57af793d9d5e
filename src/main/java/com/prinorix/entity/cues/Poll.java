/*
 * Holds a poll package with its type, mode, state, prompt and premium flag. It offers equality
 * checks against the stored strings.
 */
package com.prinorix.entity.cues;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;

import app.media.ContentVisitor;

import java.util.Objects;

public class Poll extends CODESContentObject {
  private String pollType;
  private String pollMode;
  private String pollState;
  private String prompt;
  private Boolean requirePremium;

  @Override
  public void accept(ContentVisitor visitor) {
    Objects.requireNonNull(visitor);
  }

  @Override
  public ObjectType getObjectType() {
    return ObjectType.CUE_PACKAGE_POLL;
  }

  /**
   * Returns false for a null argument and true only on a case-sensitive exact match. isMode and
   * isType follow the same rule.
   */
  public boolean isState(String state) {
    return state != null && state.equals(getPollState());
  }

  public boolean isMode(String mode) {
    return mode != null && mode.equals(getPollMode());
  }

  public String getPollMode() {
    return pollMode;
  }

  public boolean isType(String type) {
    return type != null && type.equals(getPollType());
  }

  public String getPollType() {
    return pollType;
  }

  public String getPollState() {
    return pollState;
  }

  public String getPrompt() {
    return prompt;
  }

  /**
   * Treats a missing flag as false.
   */
  public boolean requirePremium() {
    return this.requirePremium != null && this.requirePremium;
  }
}
