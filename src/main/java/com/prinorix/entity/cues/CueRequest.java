/*
 * Holds a request package for a cue: a target URL plus a RequestDefinition that describes how the
 * request is built.
 */
package com.prinorix.entity.cues;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;

import app.media.ContentVisitor;

import java.util.Objects;

public class CueRequest extends CODESContentObject {
  private String url;
  private RequestDefinition definition;

  @Override
  public void accept(ContentVisitor visitor) {
    Objects.requireNonNull(visitor);
  }

  @Override
  public ObjectType getObjectType() {
    return ObjectType.CUE_PACKAGE_REQUEST;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public RequestDefinition getDefinition() {
    return definition;
  }
}
