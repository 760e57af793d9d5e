/*
 * String constants EMPTY, CHOICES and RESULTS for a poll's mode, with a source-only @Mode
 * annotation.
 */
package com.prinorix.entity.defines;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class PollMode {

    private PollMode() {
    }

    public static final String EMPTY = "";
    public static final String CHOICES = "choices";
    public static final String RESULTS = "results";

    /**
     * The trailing comma after RESULTS is legal in a Java annotation array and adds no value.
     */
    @StringDef({
            EMPTY,
            CHOICES,
            RESULTS,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {}

}
