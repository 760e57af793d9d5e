/*
 * Stand-in for the Adjust attribution SDK, which no registry serves. It keeps what the app hands it and sends
 * nothing anywhere; only the members the app calls are here.
 */
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {

    public final String eventToken;
    public final Map<String, String> callbackParameters = new LinkedHashMap<>();
    public String productId;
    public Double revenue;
    public String currency;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void addCallbackParameter(String key, String value) {
        callbackParameters.put(key, value);
    }

    public void setProductId(String id) {
        productId = id;
    }

    public void setRevenue(double amount, String currencyCode) {
        revenue = amount;
        currency = currencyCode;
    }
}
