package com.prinorix.entity.message;

import java.io.Serializable;

/**
 * This class represents the available fields for the Message Counter.
 */
public class MessageCounter implements Serializable {

    private String  color;
    private String  format;
    /**
     * May be null, because the wrapper type is returned as is.
     */
    private Integer value;

    public String getColor() {
        return color;
    }

    public String getFormat() {
        return format;
    }

    public Integer getValue() {
        return value;
    }

}
