package com.google.firebase;

/** Stand-in for FirebaseOptions: no Firebase project, so no API key. */
public class FirebaseOptions {
    public String getApiKey() {
        return "";
    }
}
