package com.facebook.ads;

/** Stand-in for Facebook Audience Network's cache flags. */
public enum CacheFlag {
    VIDEO
}
