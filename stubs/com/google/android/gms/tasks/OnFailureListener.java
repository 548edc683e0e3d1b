package com.google.android.gms.tasks;

/** Stand-in for Play Services' OnFailureListener. */
public interface OnFailureListener {
    void onFailure(Exception e);
}
