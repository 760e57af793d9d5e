/*
 * Stand-in for the IAB Open Measurement SDK (OM SDK, partner build "examplepartner"), which the
 * registry does not serve. It measures nothing and loads no verification script: the ad player's states.
 */
package com.iab.omid.library.examplepartner.adsession.media;

/**
 * The size state of the ad player.
 */
public enum PlayerState {
    FULLSCREEN
}
