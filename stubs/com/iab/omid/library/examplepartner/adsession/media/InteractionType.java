/*
 * Stand-in for the IAB Open Measurement SDK (OM SDK, partner build "examplepartner"), which the
 * registry does not serve. It measures nothing and loads no verification script: the user's interactions with an ad.
 */
package com.iab.omid.library.examplepartner.adsession.media;

/**
 * A user interaction with an ad.
 */
public enum InteractionType {
    CLICK
}
