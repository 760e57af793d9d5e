/*
 * String constants for the eight cue types, from loop to reference_object.
 */
package com.prinorix.entity.defines;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class CueType {

    private CueType() {
    }

    public static final String LOOP = "loop";
    public static final String POLL = "poll";
    public static final String USER_INTERACTION = "user_interaction";
    public static final String LOG = "log";
    public static final String PRODUCT_OFFERING = "product_offering";
    public static final String FORM = "form";
    public static final String AD = "ad";
    public static final String REFERENCE_OBJECT = "reference_object";

    @StringDef({
            LOOP,
            POLL,
            USER_INTERACTION,
            LOG,
            PRODUCT_OFFERING,
            FORM,
            AD,
            REFERENCE_OBJECT
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}
}
