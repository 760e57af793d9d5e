/*
 * Gives config models a toString that renders their fields as JSON through one shared Gson,
 * writing complex map keys structurally.
 */
package app.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class BaseModel extends ReferenceBinder {
    private static final Gson GSON;

    static {
        GsonBuilder builder = new GsonBuilder();
        builder.enableComplexMapKeySerialization();
        GSON = builder.create();
    }

    @Override public String toString() { return GSON.toJson(this); }
}
