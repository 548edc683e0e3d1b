package com.facebook.ads;

/** Stand-in for Facebook Audience Network's Ad: the ad service is not rebuilt here. */
public interface Ad {
}
