/*
 * String constants naming the ad events click, impression and watched_full. The @Event annotation
 * limits marked parameters to these constants.
 */
package com.prinorix.entity.defines;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class AdEvent {

    private AdEvent() {
    }

    public static final String CLICK = "click";
    public static final String IMPRESSION = "impression";
    public static final String WATCHED_FULL = "watched_full";

    @StringDef({
            CLICK,
            IMPRESSION,
            WATCHED_FULL
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Event {}

}
