/*
 * Describes a configured request through its endpoint, method, headers, query parameters and file
 * parameters, plus a few display fields, and exposes them through RequestSpec. Setters let code
 * build an action at run time, such as a search. getExtendedParameters serves the file parameters,
 * getParameters first passes the stored map through PlistUtils.applyImageWidths, and isValid
 * accepts every instance.
 */
package app.config;

import java.util.Map;

import app.config.binding.PlistField;

public final class RemoteAction extends BaseModel implements RequestSpec {
    @PlistField("authenticated") private Boolean authenticated;
    @PlistField("endpoint") private String endpoint;
    @PlistField(mapOf = String.class, value = "file_parameters") private Map<String, String> fileParameters;
    @PlistField(mapOf = String.class, value = "headers") private Map<String, String> headers;
    @PlistField("local_store") private Boolean localStore;
    @PlistField("method") private String method;
    @PlistField(mapOf = String.class, value = "parameters") private Map<String, String> parameters;
    @PlistField("style") private String style;
    @PlistField("title") private String title;
    /**
     * The section that a request built in code, such as a search, belongs to.
     */
    @PlistField("section") private String section;
    @PlistField("type") private String type;

    public void setEndpoint(String endpoint) { this.endpoint = endpoint; }

    public void setHeaders(Map<String, String> headers) { this.headers = headers; }

    public void setMethod(String method) { this.method = method; }

    public void setParameters(Map<String, String> parameters) { this.parameters = parameters; }

    public void setStyle(String style) { this.style = style; }

    public void setType(String type) { this.type = type; }

    @Override public String getEndpoint() { return endpoint; }

    /**
     * A remote action's extended parameters are its file_parameters map, whereas ContentSection
     * returns its redirect parameters here.
     */
    @Override public Map<String, String> getExtendedParameters() {
        return fileParameters;
    }

    @Override public Map<String, String> getHeaders() {
        return headers;
    }

    @Override public String getMethod() {
        return method;
    }

    /**
     * applyImageWidths receives the same map object the field holds, and the field is returned
     * afterwards, so any change it makes stays in the action across calls; a null map skips the
     * call and returns null.
     */
    @Override public Map<String, String> getParameters() {
        Map<String, String> map = parameters;
        if (map != null) PlistUtils.applyImageWidths(map);
        return parameters;
    }

    @Override public String getType() {
        return type;
    }

    public void setTitle(String title) { this.title = title; }

    public void setSection(String section) { this.section = section; }

    @Override public boolean isValid() { return true; }
}
