/*
 * Stand-in for the IAB Open Measurement SDK (OM SDK, partner build "examplepartner"), which the
 * registry does not serve. It measures nothing and loads no verification script: where an ad plays in its content.
 */
package com.iab.omid.library.examplepartner.adsession.media;

/**
 * Where an ad plays in its content.
 */
public enum Position {
    PREROLL,
    MIDROLL,
    POSTROLL
}
