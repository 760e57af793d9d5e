/*
 * Response echoing request diagnostics: selected request headers, request parameters and a map of
 * SDK name to key/value details. Params and Headers are immutable holders whose values are set
 * only through their constructors, and every type here is Serializable.
 */
package com.prinorix.network.content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class DumpHeadersContent extends BaseContent implements Serializable
{
    private Headers headers;
    private Params params;
    /**
     * Outer key groups by SDK; each inner map holds that group's string properties.
     */
    private Map<String, Map<String, String>> sdks;

    public Headers getHeaders() {
        return headers;
    }

    public Params getParams() {
        return params;
    }

    public Map<String, Map<String, String>> getSdks() {
        return sdks;
    }

    /**
     * Immutable request parameters: protocol version, platform, original action and device type.
     */
    public static class Params implements Serializable
    {
        private final int version;
        private final String platform;
        private final String originalAction;
        private final String deviceType;

        public Params (int version, String platform, String originalAction, String deviceType) {
            this.version = version;
            this.platform = platform;
            this.originalAction = originalAction;
            this.deviceType = deviceType;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getOriginalAction() {
            return originalAction;
        }

        public String getPlatform() {
            return platform;
        }

        public int getVersion() {
            return version;
        }
    }

    /**
     * Immutable holder for two forwarded request headers.
     */
    public static class Headers implements Serializable
    {
        /**
         * JSON key names carry the header spelling, so renaming the Java fields does not change
         * what is read.
         */
        @SerializedName ("x-forwarded-for")
        private final String xForwarderFor;
        @SerializedName ("cloudfront-viewer-country")
        private final String viewerCountry;

        /**
         * Argument order is viewer country first, then the forwarded-for value, the reverse of the
         * field order, so callers must match it.
         */
        public Headers (String viewerCountry, String xForwarderFor) {
            this.viewerCountry = viewerCountry;
            this.xForwarderFor = xForwarderFor;
        }

        public String getViewerCountry() {
            return viewerCountry;
        }

        public String getXForwarderFor() {
            return xForwarderFor;
        }
    }
}
