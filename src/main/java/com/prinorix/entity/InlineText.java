/*
 * Read-only serializable text block made of a heading, detail text and an InlineAction; none of
 * its fields has a setter.
 */
package com.prinorix.entity;

import java.io.Serializable;

public class InlineText implements Serializable {

    private InlineAction action;
    private String details;
    private String heading;

    public InlineAction getAction() {
        return action;
    }

    public String getDetails() {
        return details;
    }

    public String getHeading() {
        return heading;
    }
}
