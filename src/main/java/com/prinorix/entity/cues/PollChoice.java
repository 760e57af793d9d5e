/*
 * Holds one poll answer with its text, link, correct flag, mode and vote counts. The getters turn
 * missing values into false, 0 or an empty string.
 */
package com.prinorix.entity.cues;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;

import app.media.ContentVisitor;

import java.util.Objects;

public class PollChoice extends CODESContentObject {
  private String highlightedText;
  private String link;
  private Boolean correctOption;
  private String pollMode;
  private Integer count;
  private Integer total;

  @Override
  public void accept(ContentVisitor visitor) {
    Objects.requireNonNull(visitor);
  }

  @Override
  public ObjectType getObjectType() {
    return ObjectType.CUE_PACKAGE_POLL_CHOICE;
  }

  public String getHighlightedText() {
    return highlightedText;
  }

  public boolean getCorrectOption() {
    return correctOption != null ? correctOption : false;
  }

  /**
   * A missing count or total reads as 0. Callers that divide count by total must handle a total of
   * zero.
   */
  public int getCount() {
    return count != null ? count : 0;
  }

  public int getTotal() {
    return total != null ? total : 0;
  }

  public String getLink() {
    return link;
  }

  public String getPollMode() {
    return this.pollMode == null ? "" : pollMode;
  }
}
