package app.util;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Dates of the feeds: parsing the formats they use, and showing a date relative to now.
 */
public final class TimeUtils {
    private static final String[] FORMATS = {
            "EEE, dd MMM yyyy HH:mm:ss zzz", "EEE, dd MMM yyyy HH:mm:ss Z", "EEE, dd MMM yyyy HH:mm zzz",
            "dd MMM yyyy HH:mm:ss Z", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    private TimeUtils() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Returns the date's milliseconds, or 0 when no format fits; with useNowIfMissing a missing
     * or unreadable date is now instead.
     */
    public static long parseDate(String date, boolean useNowIfMissing) {
        if (date != null) {
            for (String format : FORMATS) {
                try {
                    SimpleDateFormat parser = new SimpleDateFormat(format, Locale.ENGLISH);
                    if (format.endsWith("'Z'")) {
                        parser.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
                    }
                    return parser.parse(date.trim()).getTime();
                } catch (ParseException | IllegalArgumentException ignored) {
                    // try the next format
                }
            }
        }
        return useNowIfMissing ? now() : 0;
    }

    /** "5 minutes ago" for a date that can be read; empty otherwise. */
    public static String toRelativeDate(String date) {
        long millis = parseDate(date, false);
        if (millis == 0) {
            return "";
        }
        return DateUtils.getRelativeTimeSpanString(millis, now(), DateUtils.SECOND_IN_MILLIS).toString();
    }
}
