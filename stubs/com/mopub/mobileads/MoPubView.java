package com.mopub.mobileads;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for MoPub's banner: a plain view that loads nothing. */
public class MoPubView extends FrameLayout {
    public MoPubView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setKeywords(String keywords) {
    }

    public void setUserDataKeywords(String keywords) {
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
