/*
 * Stand-in for the IAB Open Measurement SDK (OM SDK, partner build "examplepartner"), which the
 * registry does not serve. It measures nothing and loads no verification script: when an impression counts.
 */
package com.iab.omid.library.examplepartner.adsession;

/**
 * When the impression of an ad counts.
 */
public enum ImpressionType {
    BEGIN_TO_RENDER
}
