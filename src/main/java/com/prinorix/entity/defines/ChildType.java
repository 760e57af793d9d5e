/*
 * String constants for the child types of a cue: vid, static, vast, op_vid, poll and
 * product_offering.
 */
package com.prinorix.entity.defines;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ChildType {

    private ChildType() {
    }

    public static final String VIDEO = "vid";
    public static final String STATIC = "static";
    public static final String VAST = "vast";
    public static final String OP_VIDEO = "op_vid";
    public static final String POLL = "poll";
    public static final String PRODUCT_OFFERING = "product_offering";

    @StringDef({
            VIDEO,
            STATIC,
            VAST,
            OP_VIDEO,
            POLL,
            PRODUCT_OFFERING
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}
}
