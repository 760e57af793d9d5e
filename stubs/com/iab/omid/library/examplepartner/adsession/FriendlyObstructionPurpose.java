/*
 * Stand-in for the IAB Open Measurement SDK (OM SDK, partner build "examplepartner"), which the
 * registry does not serve. It measures nothing and loads no verification script: why a view may cover the ad.
 */
package com.iab.omid.library.examplepartner.adsession;

/**
 * Why a view over the ad does not count against its visible area.
 */
public enum FriendlyObstructionPurpose {
    VIDEO_CONTROLS,
    CLOSE_AD,
    OTHER
}
