package com.google.android.gms.analytics;

/** Stand-in for Google Analytics' Tracker: it records nothing. */
public class Tracker {
}
