/*
 * Supplies a placeholder RequestSpec: its header map and type come from RequestDefaults helpers
 * given this object, and each parameter getter builds its own empty HashMap.
 */
package app.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Empty GET request without endpoint or parameters; always reports itself as invalid.
 */
public class DefaultRequest implements RequestSpec {

    @Override
    public Map<String, String> getExtendedParameters() {
        // A new map on every call, so a caller that fills one result does not affect later calls.
        return new HashMap<>();
    }


    @Override
    public Map<String, String> getParameters() {
        return new HashMap<>();
    }


    @Override
    public String getEndpoint() {
        return "";
    }


    /**
     * Headers are whatever RequestDefaults.defaultExtendedParameters builds for this request; the
     * raw Map type leaves keys and values unchecked.
     */
    @Override
    public Map getHeaders() {
        return RequestDefaults.defaultExtendedParameters(this);
    }


    @Override
    public String getMethod() {
        return "GET";
    }


    @Override
    public String getType() {
        return RequestDefaults.defaultType(this);
    }


    @Override
    public boolean isValid() {
        return false;
    }
}
