// Stand-in (replacement) for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId),
// which no registry serves here (and whose real tokens come from Google's servers through the
// Play services app). getToken() gives a token made on this device: random, created on first
// use and kept for the life of the process.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private String token;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized String getToken() {
        if (token == null) {
            // The token is never null here, whereas Firebase may return null while the token is
            // still being fetched.
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
