/*
 * Stand-in for the Kochava attribution SDK, which no registry serves. It keeps what the app hands it and sends
 * nothing anywhere; only the members the app calls are here.
 */
package com.kochava.tracker.events;

import org.json.JSONObject;

public interface EventApi {
    void mergeCustomDictionary(JSONObject data);

    void setPrice(double price);

    void setName(String name);

    void setCurrency(String currency);

    void setContentId(String contentId);

    void setGooglePlayReceipt(String receiptData, String receiptSignature);

    void send();
}
