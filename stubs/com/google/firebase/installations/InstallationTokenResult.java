/*
 * Stand-in for the Firebase Installations token result (the served SDK needs a Firebase project,
 * which can't be had here). FirebaseInstallations makes the token on the device.
 */
package com.google.firebase.installations;

/**
 * An installation's auth token.
 */
public abstract class InstallationTokenResult {
    public abstract String getToken();
}
