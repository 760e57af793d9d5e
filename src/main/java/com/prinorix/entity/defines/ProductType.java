/*
 * String constants video and radio for product types, with a source-retained @Type annotation
 * checked by lint.
 */
package com.prinorix.entity.defines;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ProductType {

    private ProductType() {
    }

    public static final String VIDEO = "video";
    public static final String RADIO = "radio";

    @StringDef({
            VIDEO,
            RADIO
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}
}
