/*
 * Maps a server reply's JSON onto fields through Gson, with has_errors, item_count and status_code
 * renamed by @SerializedName and message, items and status matched by field name. Every scalar,
 * including the count and the error flag, is kept as a String, so callers must parse or compare
 * text. Items holds one per-entry result with its own event id, error, status and status code.
 * Both toString methods print every field, and the outer one prints the item list through each
 * Items.toString.
 */
package com.dz.collector.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SuccessfulServerResponse {

  /**
   * Kept as text, so it holds whatever the JSON carried rather than a boolean.
   */
  @SerializedName("has_errors")
  private String hasErrors;
  @SerializedName("item_count")
  private String itemCount;
  @SerializedName("status_code")
  private String statusCode;
  private String message;
  /**
   * Null when the reply has no items key.
   */
  private List<Items> items;
  private String status;

  public String getHasErrors() {
    return hasErrors;
  }

  public String getItemCount() {
    return itemCount;
  }

  public List<Items> getItems() {
    return items;
  }

  public String getMessage() {
    return message;
  }

  public String getStatus() {
    return status;
  }

  public String getStatusCode() {
    return statusCode;
  }

  public void setHasErrors(String hasErrors) {
    this.hasErrors = hasErrors;
  }

  public void setItemCount(String itemCount) {
    this.itemCount = itemCount;
  }

  public void setItems(List<Items> items) {
    this.items = items;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setStatusCode(String statusCode) {
    this.statusCode = statusCode;
  }

  @Override
  public String toString() {
    // Labels use the JSON key names, not the Java field names.
    return "ClassPojo [has_errors = " + hasErrors + ", item_count = " + itemCount
        + ", status_code = " + statusCode + ", message = " + message + ", items = " + items
        + ", status = " + status + "]";
  }

  /**
   * Non-static inner class, so creating one in code needs an enclosing instance, as in
   * response.new Items().
   */
  public class Items {
    @SerializedName("event_id")
    private String eventId;
    private String error;
    private String status;
    /**
     * Each item has its own status code, separate from the reply's top-level status_code.
     */
    @SerializedName("status_code")
    private String statusCode;

    public String getError() {
      return error;
    }

    public String getEventId() {
      return eventId;
    }

    public String getStatus() {
      return status;
    }

    public String getStatusCode() {
      return statusCode;
    }

    public void setError(String error) {
      this.error = error;
    }

    public void setEventId(String eventId) {
      this.eventId = eventId;
    }

    public void setStatus(String status) {
      this.status = status;
    }

    public void setStatusCode(String statusCode) {
      this.statusCode = statusCode;
    }

    @Override
    public String toString() {
      return "ClassPojo [event_id = " + eventId + ", status_code = " + statusCode + ", error = "
          + error + ", status = " + status + "]";
    }
  }
}
