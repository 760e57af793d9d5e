package app.network.request;

import app.config.RequestSpec;

import java.util.Collections;
import java.util.Map;

/**
 * The request for the app's initial configuration ("getconfiguration"). It is sent before any
 * configuration names the requests, so its spec is fixed here.
 */
public class InitialConfigRequest implements RequestSpec {

    @Override
    public String getEndpoint() {
        return "getconfiguration";
    }

    @Override
    public Map<String, String> getExtendedParameters() {
        return Collections.emptyMap();
    }

    @Override
    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public Map<String, String> getParameters() {
        return Collections.emptyMap();
    }

    @Override
    public String getType() {
        return "get_configuration";
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
