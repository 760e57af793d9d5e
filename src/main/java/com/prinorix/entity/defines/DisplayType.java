/*
 * String constants for the display types stats, header, profile, follow_list and leader, with a
 * source-retained @Type annotation that lint checks.
 */
package com.prinorix.entity.defines;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class DisplayType {

    private DisplayType() {
    }

    public static final String STATS = "stats";
    public static final String HEADER = "header";
    public static final String PROFILE = "profile";
    public static final String FOLLOW_LIST = "follow_list";
    public static final String LEADER = "leader";

    @StringDef({
            STATS,
            HEADER,
            PROFILE,
            FOLLOW_LIST,
            LEADER
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}
}
