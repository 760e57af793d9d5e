/*
 * Stand-in for the Google PAL SDK (com.google.android.gms:play-services-pal), which the registry
 * does not serve: the user's consent choices that a real nonce loader would be made with. The app
 * only holds one; no member of it is called.
 */
package com.google.ads.interactivemedia.pal;

/**
 * The consent a nonce request is made under.
 */
public final class ConsentSettings {
}
