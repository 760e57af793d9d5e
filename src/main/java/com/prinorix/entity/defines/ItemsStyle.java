/*
 * String constants for how a section lays out its items, columns, rows or showcase, with helpers
 * that test a section or a style string against them.
 */
package com.prinorix.entity.defines;

import androidx.annotation.StringDef;

import app.config.Section;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ItemsStyle {

    private ItemsStyle() {
    }

    public static final String COLUMNS = "columns";
    public static final String ROWS = "rows";
    public static final String SHOW_CASE = "showcase";

    @StringDef({
            COLUMNS,
            ROWS,
            SHOW_CASE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {}

    /**
     * Calling equals on the constant makes a null style return false, but a null section throws
     * NullPointerException.
     */
    public static boolean isShowcases(Section section) {
        return SHOW_CASE.equals(section.getItemsStyle());
    }

    public static boolean isRows(Section section) {
        return ROWS.equals(section.getItemsStyle());
    }

    public static boolean isColumns(Section section) {
        return COLUMNS.equals(section.getItemsStyle());
    }

    /**
     * Overload for a raw style string. Only "showcase" returns true, and null returns false.
     */
    public static boolean isShowcases(@Style String itemStyle) {
        return SHOW_CASE.equals(itemStyle);
    }
}
