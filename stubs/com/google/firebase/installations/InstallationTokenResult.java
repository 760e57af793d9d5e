/*
 * Stand-in for the Firebase Installations token result (the served SDK needs a Firebase project,
 * which can't be had here). Nothing issues a token without that project.
 */
package com.google.firebase.installations;

/**
 * An installation's auth token.
 */
public abstract class InstallationTokenResult {
    public abstract String getToken();
}
