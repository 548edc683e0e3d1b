package app.ui.share;

import android.graphics.Color;

import com.ajirayako.app.R;

/**
 * The share targets of the share dialogs, in grid order: an app by its package, or SMS, or the
 * system share sheet (ANDROID).
 */
public enum ShareTarget {
    FACEBOOK("com.facebook.katana", R.string.share_facebook, R.drawable.ic_share_facebook, Color.parseColor("#3B5998")),
    WHATSAPP("com.whatsapp", R.string.share_whatsapp, R.drawable.ic_share_whatsapp, Color.parseColor("#25D366")),
    TWITTER("com.twitter.android", R.string.share_twitter, R.drawable.ic_share_twitter, Color.parseColor("#1DA1F2")),
    SMS("com.google.android.apps.messaging", R.string.share_sms, R.drawable.ic_share_sms, Color.parseColor("#FF9800")),
    ANDROID("android", R.string.share_other, R.drawable.ic_share, Color.parseColor("#607D8B"));

    public final String packageName;
    public final int labelRes;
    public final int iconRes;
    public final int color;

    ShareTarget(String packageName, int labelRes, int iconRes, int color) {
        this.packageName = packageName;
        this.labelRes = labelRes;
        this.iconRes = iconRes;
        this.color = color;
    }
}
