package com.google.firebase;

/** Stand-in for FirebaseApp: no Firebase project is reached here; its options are empty. */
public class FirebaseApp {
    private static final FirebaseApp instance = new FirebaseApp();
    private final FirebaseOptions options = new FirebaseOptions();

    public static FirebaseApp getInstance() {
        return instance;
    }

    public FirebaseOptions getOptions() {
        return options;
    }
}
