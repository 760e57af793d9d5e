/*
 * String constants book, game and show, with a source-only @Type annotation that lint uses to
 * check parameters marked with it.
 */
package com.prinorix.entity.defines;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class AdEventType {

    private AdEventType() {
    }

    public static final String BOOK = "book";
    public static final String GAME = "game";
    public static final String SHOW = "show";

    @StringDef({
            BOOK,
            GAME,
            SHOW
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}

}
