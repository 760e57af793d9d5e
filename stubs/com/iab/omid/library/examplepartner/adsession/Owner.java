/*
 * Stand-in for the IAB Open Measurement SDK (OM SDK, partner build "examplepartner"), which the
 * registry does not serve. It measures nothing and loads no verification script: who reports events.
 */
package com.iab.omid.library.examplepartner.adsession;

/**
 * Who reports the impression and media events of a session.
 */
public enum Owner {
    NATIVE
}
