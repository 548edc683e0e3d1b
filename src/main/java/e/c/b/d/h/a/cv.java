/*
 * Reads the "render_in_browser" map entry and passes one of two fixed argument pairs to the held
 * renderer; a missing or empty entry does nothing.
 */
package e.c.b.d.h.a;

import android.text.TextUtils;

import java.util.Map;

public final class cv implements xu {
    public final h71 a;

    public cv(h71 renderer) {
        this.a = renderer;
    }

    @Override
    public final void a(Map<String, String> map) {
        String raw = map.get("render_in_browser");
        if (!TextUtils.isEmpty(raw)) {
            try {
                // Boolean.parseBoolean is true only for "true" in any case, so text like "yes"
                // picks the (2, 1) pair.
                if (Boolean.parseBoolean(raw)) {
                    this.a.a(1, 2);
                } else {
                    this.a.a(2, 1);
                }
            }
            catch (Exception error) {
                // The original exception is not kept as the cause.
                throw new IllegalStateException("Invalid render_in_browser state");
            }
        }
    }
}
