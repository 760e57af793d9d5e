/*
 * Stand-in for the IAB Open Measurement SDK (OM SDK, partner build "examplepartner"), which the
 * registry does not serve. It measures nothing and loads no verification script: the kinds of creative.
 */
package com.iab.omid.library.examplepartner.adsession;

/**
 * The kind of creative a session measures.
 */
public enum CreativeType {
    VIDEO
}
