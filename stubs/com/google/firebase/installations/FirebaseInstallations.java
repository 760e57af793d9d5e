/*
 * Stand-in for Firebase Installations (the served SDK needs a Firebase project, which can't be had
 * here): the installation's id and auth token are made on the device.
 */
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Gives this installation's id and auth token, each made once per process.
 */
public final class FirebaseInstallations {
    private static FirebaseInstallations instance;

    private final String id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstallations getInstance() {
        if (instance == null) {
            instance = new FirebaseInstallations();
        }
        return instance;
    }

    public Task<String> getId() {
        return Tasks.forResult(id);
    }

    /**
     * The auth token; forceRefresh changes nothing, as the made token never expires.
     */
    public Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        return Tasks.forResult(new InstallationTokenResult() {
            @Override
            public String getToken() {
                return token;
            }
        });
    }
}
