/*
 * String constants for a gamification state, new, completed or failed, with a source-only @State
 * annotation that lint checks.
 */
package com.prinorix.entity.defines;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class GamificationState {

    private GamificationState() {
    }

    public static final String NEW = "new";
    public static final String COMPLETED = "completed";
    public static final String FAILED = "failed";

    @StringDef({
            NEW,
            COMPLETED,
            FAILED
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {}

}
