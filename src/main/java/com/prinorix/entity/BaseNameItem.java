package com.prinorix.entity;

import java.io.Serializable;

/**
 * A named item of a metadata list: an id and a display name.
 */
public class BaseNameItem implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
