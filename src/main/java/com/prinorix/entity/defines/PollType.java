/*
 * String constants for the poll types most_popular and correct_answer, with a source-only @Type
 * annotation checked by lint.
 */
package com.prinorix.entity.defines;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class PollType {

    private PollType() {
    }

    public static final String MOST_POPULAR = "most_popular";
    public static final String CORRECT_ANSWER = "correct_answer";

    @StringDef({
            MOST_POPULAR,
            CORRECT_ANSWER
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}

}
