/*
 * Stand-in for the AppsFlyer attribution SDK, which no registry serves. It keeps what the app hands it and sends
 * nothing anywhere; only the members the app calls are here.
 */
package com.appsflyer.deeplink;

public class DeepLinkResult {

    /** Whether a deep link was found. */
    public enum Status {
        FOUND, NOT_FOUND, ERROR
    }

    public final Status status;
    public final DeepLink deepLink;
    public final Throwable error;

    public DeepLinkResult(Status status, DeepLink deepLink, Throwable error) {
        this.status = status;
        this.deepLink = deepLink;
        this.error = error;
    }

    public Status getStatus() {
        return status;
    }

    public DeepLink getDeepLink() {
        return deepLink;
    }

    public Throwable getError() {
        return error;
    }
}
