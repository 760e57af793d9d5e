package com.prinorix.entity.defines;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Row kinds used when building a form from the feed.
 */
public final class RowInFormType {

    private RowInFormType() {
    }

    /**
     * Captures a text editor.
     */
    public static final String FIELD = "field";

    /**
     * Captures a button.
     */
    public static final String BUTTON = "button";

    /**
     * Displays a line spacer
     */
    public static final String SPACER = "spacer";

    /**
     * Composites a TextView.
     */
    public static final String TEXT_VIEW = "textview";

    /**
     * Displays just text
     */
    public static final String TEXT = "text";

    @StringDef({
            FIELD,
            BUTTON,
            SPACER,
            TEXT_VIEW,
            TEXT
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}
}
