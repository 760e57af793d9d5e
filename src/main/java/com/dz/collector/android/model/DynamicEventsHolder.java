/*
 * Groups four Long lists, of the same kinds that BeaconResponse carries, with a list of
 * EventMessage objects. The four lists start null and are replaced whole by their setters. The
 * message list is final and created once, so callers fill or clear it through the reference
 * getMessages returns, never by swapping it.
 */
package com.dz.collector.android.model;

import com.dz.collector.android.v2.EventMessage;

import java.util.ArrayList;

public class DynamicEventsHolder {

  /**
   * These four stay null until set, unlike BeaconResponse where the matching lists start empty.
   */
  private ArrayList<Long> qvContentList;
  private ArrayList<Long> qvAdList;
  private ArrayList<Long> cmList;
  private ArrayList<Long> amList;
  /**
   * The reference never changes, but the contents are mutable and shared with anyone holding the
   * getter's result.
   */
  private final ArrayList<EventMessage> messages = new ArrayList<>();

  /**
   * The timer messages a collector offers for the next tick; one of them is sent.
   */
  public ArrayList<EventMessage> getMessages() {
    return messages;
  }

  public ArrayList<Long> getAmList() {
    return amList;
  }

  public ArrayList<Long> getCmList() {
    return cmList;
  }

  public ArrayList<Long> getQvAdList() {
    return qvAdList;
  }

  public ArrayList<Long> getQvContentList() {
    return qvContentList;
  }

  public void setAmList(ArrayList<Long> amList) {
    this.amList = amList;
  }

  public void setCmList(ArrayList<Long> cmList) {
    this.cmList = cmList;
  }

  public void setQvAdList(ArrayList<Long> qvAdList) {
    this.qvAdList = qvAdList;
  }

  public void setQvContentList(ArrayList<Long> qvContentList) {
    this.qvContentList = qvContentList;
  }
}
