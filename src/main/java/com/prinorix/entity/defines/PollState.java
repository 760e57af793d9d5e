/*
 * String constants for a poll's state, incomplete, completed or failed, with a source-retained
 * @State annotation that lint checks.
 */
package com.prinorix.entity.defines;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class PollState {

    private PollState() {
    }

    public static final String INCOMPLETE = "incomplete";
    public static final String COMPLETED = "completed";
    public static final String FAILED = "failed";

    @StringDef({
            INCOMPLETE,
            COMPLETED,
            FAILED
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {}

}
