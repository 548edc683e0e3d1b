/*
 * Context wrapper whose base, once constructed, is the application context. System services still
 * come from the original context, and activity launches go through the Activity when one was
 * given.
 */
package e.c.b.d.h.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;

public final class lr extends MutableContextWrapper {
    public Activity a;
    public Context b;
    public Context c;

    public lr(Context base) {
        super(base);
        // Fills a, b and c; without this call c stays null and getSystemService throws.
        setBaseContext(base);
    }

    @Override
    public final Object getSystemService(String name) {
        return c.getSystemService(name);
    }

    @Override
    public final void setBaseContext(Context base) {
        b = base.getApplicationContext();
        a = base instanceof Activity ? (Activity) base : null;
        c = base;
        super.setBaseContext(b);
    }

    @Override
    public final void startActivity(Intent intent) {
        if (a != null) {
            a.startActivity(intent);
            return;
        }
        // Without an Activity the intent starts from the application context, so setFlags first
        // replaces all its flags with this fixed value.
        intent.setFlags(268435456);
        b.startActivity(intent);
    }
}
