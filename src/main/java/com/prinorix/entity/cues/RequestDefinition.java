/*
 * Describes an HTTP request that is read as data and exposed through RequestSpec. Lombok generates
 * getters for the fields, while getParameters is hand-written and turns the JSON values into
 * strings before image widths are applied. Headers are always empty and validity is always true.
 */
package com.prinorix.entity.cues;

import app.config.PlistUtils;
import app.config.RequestSpec;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java8.util.stream.StreamSupport;

import java8.util.stream.Stream;
import java8.util.stream.Collectors;
import java8.util.stream.Collector;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

@lombok.Getter
public final class RequestDefinition implements RequestSpec {
  private String type;
  private String method;
  private String endpoint;
  private Boolean authenticated;

  private String title;
  private String style;

  /**
   * Must be non-null when getParameters is called, because its entrySet is streamed directly.
   */
  private Map<String, JsonElement> parameters;
  private Map<String, String> fileParameters;
  // Local data store
  private Boolean localStore;

  // No specific support.
  @Override
  public Map<String, String> getHeaders() {
    return Collections.emptyMap();
  }

  // Shift to String map of key to serialized JSON.
  // We may get typed values here.
  @Override
  public Map<String, String> getParameters() {
    // Each call builds a new map and leaves the stored JSON map unchanged.
    Stream stream = StreamSupport.stream(this.parameters.entrySet());
    Collector collector = Collectors.<Map.Entry<String, JsonElement>, String, String>toMap(Map.Entry::getKey, e -> parseValue(e.getValue()));
    Map<String, String> parameters = (Map<String, String>) ((Stream) stream).collect(collector);
    // Hands the converted map to PlistUtils.applyImageWidths before returning it.
    PlistUtils.applyImageWidths(parameters);
    return parameters;
  }

  /**
   * Primitives lose their JSON quoting, so "abc" becomes abc and 5 becomes "5". Objects and arrays
   * keep their JSON text, such as {"a":1}. A null value throws.
   */
  private String parseValue(JsonElement value) {
    Objects.requireNonNull(value);
    return value instanceof JsonPrimitive ? value.getAsString() : value.toString();
  }

  @Override
  public Map<String, String> getExtendedParameters() {
    // Returns the stored map as-is, which may be null.
    return this.fileParameters;
  }

  @Override
  public boolean isValid() {
    return true;
  }
}
