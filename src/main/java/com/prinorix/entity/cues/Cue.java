/*
 * Models a playback cue whose behaviour depends on its cue type string. The type gates most other
 * methods: an unknown or null type reports itself as "log", has one iteration and exposes no
 * packages. A known type exposes its parent packages, and the first package supplies the child
 * type unless choiceAd sets it. The numIterations counter is shared by decrementNumIteration,
 * getIterations and disable, so callers read progress through getIterations rather than the raw
 * field.
 */
package com.prinorix.entity.cues;

import android.net.Uri;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.VAST;
import com.prinorix.entity.cues.ad.AdOpVideo;

import app.media.ContentVisitor;
import app.download.ui.ViewUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class Cue extends CODESContentObject {
  private String seek;
  private String link;

  @SerializedName("cue_type")
  private String cueType;
  private Integer numIterations;
  private Set<Set<String>> bypassPermissions;
  private List<VAST> vastAds;
  private String childType;

  public void setCueType(String cueType) {
    this.cueType = cueType;
  }

  public Set<Set<String>> getBypassPermissions() {
    // Returns an empty set rather than null when the field was never set, so callers can iterate
    // without a check.
    return bypassPermissions == null ? Collections.emptySet() : bypassPermissions;
  }

  @Override
  public ObjectType getObjectType() {
    return ObjectType.CUE;
  }

  public String getLink() {
    return link;
  }

  public void setLink(String link) {
    this.link = link;
  }

  public Uri getLinkUri() {
    return getLink() != null ? Uri.parse(getLink()) : null;
  }

  public void setSeek(String seek) {
    this.seek = seek;
  }

  public String getSeekStr() {
    return seek;
  }

  public float getSeekFloat() {
    return ViewUtils.parseFloat(seek, 0f);
  }

  public long getSeekLong() {
    return ViewUtils.parseLong(seek, 0L);
  }

  /**
   * Treats seek as seconds and truncates to whole milliseconds, so "1.2345" gives 1234. A value
   * that parses as zero gives 0.
   */
  public long getSeekMillis() {
    float seekFloat = ViewUtils.parseFloat(seek, 0f);
    if (seekFloat != 0) {
      return (long) (seekFloat * 1000);
    }
    return 0L;
  }

  public void setIterations(int iterations) {
    this.numIterations = iterations;
  }

  public void setNumIterations(int iterations) {
    this.numIterations = iterations;
  }

  /**
   * An unknown type always reports 1. A known type with no count reports 0, so a loop with no
   * numIterations counts as already used up.
   */
  public int getIterations() {
    if (!isKnownCueType())
      return 1;

    return numIterations != null ? numIterations : 0;
  }

  /**
   * Any type outside the known list is reported as "log", which also makes isAsync true for it.
   */
  public String getCueType() {
    return isKnownCueType() ? cueType : "log";
  }

  @Override
  public void accept(ContentVisitor visitor) {
    Objects.requireNonNull(visitor);
  }


  /**
   * The counter never drops below zero. For a known type, a count of 2 returns 1 and then 0 on
   * later calls. An unknown type still returns 1 whatever the counter holds.
   */
  public int decrementNumIteration() {
    if (numIterations != null && numIterations > 0)
      numIterations--;

    return getIterations();
  }

  public List<VAST> getVastAds() {
    return vastAds;
  }

  public void setVastAds(List<VAST> vastAds) {
    this.vastAds = vastAds;
  }

  /**
   * The first package's type is cached in childType on the first call. Later calls keep that value
   * even if the packages change.
   */
  public String getChildType() {
    if (childType == null && !getPackages().isEmpty())
      this.childType = getPackages().get(0).getType();

    return childType;
  }

  public boolean isVAST() {
    return "vast".equalsIgnoreCase(getChildType());
  }

  public boolean isAsync() {
    return "user_interaction".equals(getCueType()) ||
        "log".equals(getCueType()) ||
        "loop".equals(getCueType()) ||
        "reference_object".equals(getCueType());
  }

  public boolean shouldIgnoreForPremium() {
    return "ad".equals(getCueType()) ||
        "product_offering".equals(getCueType());
  }

  /**
   * Unknown types get a fresh empty list, so getChildType and choiceAd see no packages for them.
   */
  @Override
  public List<CODESContentObject> getPackages() {
    if (!isKnownCueType())
      return new ArrayList<>();

    return super.getPackages();
  }

  /**
   * A null cueType is unknown. Only the seven listed strings count as known, and the match is
   * case-sensitive.
   */
  private boolean isKnownCueType() {
    if (this.cueType != null) {
      switch (cueType) {
        case "ad":
        case "user_interaction":
        case "loop":
        case "poll":
        case "reference_object":
        case "product_offering":
        case "log":
          return true;
      }
    }
    return false;
  }


  /**
   * Setting childType to "vid" first makes isVAST false from then on. The first package must be an
   * AdOpVideo, or the cast throws.
   */
  public void choiceAd(int index) {
    this.childType = "vid";
    final List<CODESContentObject> packages = getPackages();
    if (!packages.isEmpty())
      ((AdOpVideo) packages.get(0)).choiceAd(index);
  }

  /**
   * Zeroing the counter makes getIterations return 0, but only for a known type.
   */
  public void disable() {
    this.numIterations = 0;
  }
}
