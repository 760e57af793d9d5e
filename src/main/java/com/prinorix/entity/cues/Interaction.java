/*
 * Describes one interactive area of a cue. It pairs a label and an action with a rectangle whose
 * coordinates arrive as strings, and it can carry a separate drawing rectangle.
 */
package com.prinorix.entity.cues;

import android.graphics.RectF;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;

import app.media.ContentVisitor;
import app.download.ui.ViewUtils;

import java.io.Serializable;
import java.util.Objects;

public class Interaction extends CODESContentObject {
  private static final String RIGHT = "right";
  private static final String LEFT = "left";
  private static final String FWD = "fwd";
  private static final String BACK = "back";

  private String label;
  private String action;
  private Rect rect;

  private RectF drawRect;

  @Override
  public void accept(ContentVisitor visitor) {
    Objects.requireNonNull(visitor);
  }

  @Override
  public ObjectType getObjectType() {
    return ObjectType.CUE_PACKAGE_INTERACTION;
  }

  public String getAction() {
    return action;
  }

  public String getLabel() {
    return label;
  }

  public Rect getRect() {
    return rect;
  }

  /**
   * The label comparison ignores case, so "Back", "LEFT" and "left" all count. A null label is
   * neither backward nor forward.
   */
  public boolean isBackward() {
    return BACK.equalsIgnoreCase(getLabel()) || LEFT.equalsIgnoreCase(getLabel());
  }

  public boolean isForward() {
    return FWD.equalsIgnoreCase(getLabel()) || RIGHT.equalsIgnoreCase(getLabel());
  }

  /**
   * Creates an empty RectF on first use and keeps it, so callers can fill in the returned
   * instance.
   */
  public RectF getDrawRect() {
    if (drawRect == null)
      this.drawRect = new RectF();

    return drawRect;
  }

  public void setDrawRect(RectF drawRect) {
    this.drawRect = drawRect;
  }

  /**
   * Stores x, y, w and h as strings and parses each one through ViewUtils on every read, with 0 as
   * the given default.
   */
  public static class Rect implements Serializable {
    private String x;
    private String y;
    private String w;
    private String h;

    public float getX() {
      return ViewUtils.parseFloat(x, 0f);
    }

    public float getY() {
      return ViewUtils.parseFloat(y, 0f);
    }

    public float getWidth() {
      return ViewUtils.parseFloat(w, 0f);
    }

    public float getHeight() {
      return ViewUtils.parseFloat(h, 0f);
    }
  }
}
