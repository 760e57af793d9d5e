package com.prinorix.entity.cues;

import app.config.PlistUtils;
import app.config.RequestSpec;

import g.l.e.p_2;
import g.l.e.t_2;

import i.c.y.a;

import j.a.k0.b2;
import j.a.k0.d0;
import j.a.k0.i_2;
import j.a.k0.n2;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

/**
 * Request spec built from config data; parameters may hold typed JSON values.
 */
@lombok.Getter
public final class RequestDefinition implements RequestSpec {
  private String type;
  private String method;
  private String endpoint;
  private Boolean authenticated;

  private String title;
  private String style;

  private Map<String, p_2> parameters;
  private Map<String, String> fileParameters;
  // Local data store
  private Boolean localStore;

  // No specific support.
  @Override
  public Map<String, String> getHeaders() {
    // Always empty, so no custom headers are sent.
    return Collections.emptyMap();
  }

  // Shift to String map of key to serialized JSON.
  // We may get typed values here.
  @Override
  public Map<String, String> getParameters() {
    // Assumes parameters is non-null; a missing map throws here.
    n2 stream = a.D1(this.parameters.entrySet());
    i_2 collector = d0.d(Map.Entry::getKey, e -> parseValue(e.getValue()));
    Map<String, String> parameters = (Map<String, String>) ((b2) stream).g(collector);
    // Applied after conversion because it works on the string values.
    PlistUtils.applyImageWidths(parameters);
    return parameters;
  }

  private String parseValue(p_2 value) {
    Objects.requireNonNull(value);
    // Primitives give their raw text, so a string comes out unquoted; objects and arrays come out
    // as serialized JSON.
    return value instanceof t_2 ? value.l() : value.toString();
  }

  @Override
  public Map<String, String> getExtendedParameters() {
    return this.fileParameters;
  }

  @Override
  public boolean isValid() {
    // Always valid; nothing is checked.
    return true;
  }
}
