/*
 * Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3), which the registry does not
 * serve. The app only passes IMA ad events on to its playback collector; with no IMA ads loader in
 * the build no event is ever made, so this type has no members.
 */
package com.google.ads.interactivemedia.v3.api;

/**
 * An event of an IMA ad (loaded, started, completed ...), as the collector receives it.
 */
public interface AdEvent {
}
