/*
 * String constants for purchase types, consumable, non_consumable or subscription, with a
 * source-only @Type annotation that lint uses to check marked parameters.
 */
package com.prinorix.entity.defines;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class PurchaseType {

    private PurchaseType() {
    }

    public static final String CONSUMABLE = "consumable";
    public static final String NON_CONSUMABLE = "non_consumable";
    public static final String SUBSCRIPTION = "subscription";

    @StringDef({
            CONSUMABLE,
            NON_CONSUMABLE,
            SUBSCRIPTION
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}

}
