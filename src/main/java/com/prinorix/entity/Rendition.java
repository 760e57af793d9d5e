/*
 * Serializable, read-only description of one rendition: its format, a title, and a list of
 * permission strings that is null when never set.
 */
package com.prinorix.entity;

import java.io.Serializable;
import java.util.List;

public class Rendition implements Serializable {

    private String format;
    private List<String> permissions;
    private String title;

    public String getFormat() {
        return format;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public String getTitle() {
        return title;
    }
}
