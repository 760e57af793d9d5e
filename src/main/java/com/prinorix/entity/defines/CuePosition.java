/*
 * String constants for where a cue plays, pre_roll, mid_roll or post_roll, with a source-retained
 * @Position annotation that lint checks.
 */
package com.prinorix.entity.defines;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class CuePosition {

    private CuePosition() {
    }

    public static final String PRE_ROLL = "pre_roll";
    public static final String MID_ROLL = "mid_roll";
    public static final String POST_ROLL = "post_roll";

    @StringDef({
            PRE_ROLL,
            MID_ROLL,
            POST_ROLL
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Position {}
}
