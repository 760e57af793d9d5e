/*
 * Pairs a name with a list of media type strings, both null until set; toString prints both
 * through ArrayList's own formatting under the label "MediType".
 */
package com.dz.collector.android.model;

import java.util.ArrayList;

public class MediaType{

  private String name;
  private ArrayList<String> media_types;

  public ArrayList<String> getMedia_types() {
    return media_types;
  }

  public String getName() {
    return name;
  }

  public void setMedia_types(ArrayList<String> media_types) {
    this.media_types = media_types;
  }

  public void setName(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return "MediType [name = " + name + ", media_types = " + media_types + "]";
  }
}
