/*
 * Read-only serializable pair of a link and its display text, with no setters.
 */
package com.prinorix.entity;

import java.io.Serializable;

public class InlineAction implements Serializable {

    private String link;
    private String text;

    public String getLink() {
        return link;
    }

    public String getText() {
        return text;
    }
}
