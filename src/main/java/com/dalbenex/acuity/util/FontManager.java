/*
 * Singleton that hands out a platform typeface for each text role, bold ones for titles and
 * headers. It also has a static formatter that turns a duration in milliseconds into a relative
 * phrase.
 */
package com.dalbenex.acuity.util;

import android.graphics.Typeface;

/** The app's typefaces (platform ones: no font files are shipped) and elapsed-time text. */
public class FontManager {
    private static final FontManager INSTANCE = new FontManager();

    public static FontManager getInstance() {
        return INSTANCE;
    }

    // Platform typefaces need no loading.
    public void loadFonts() {
    }

    public Typeface getToolbarTitleTypeface() {
        return Typeface.DEFAULT_BOLD;
    }

    public Typeface getToolbarSubtitleTypeface() {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    public Typeface getRegularTypeface() {
        return Typeface.DEFAULT;
    }

    public Typeface getDrawerTypeface() {
        return Typeface.DEFAULT;
    }

    public Typeface getBodyTypeface() {
        return Typeface.DEFAULT;
    }

    public Typeface getTitleTypeface() {
        return Typeface.DEFAULT_BOLD;
    }

    public Typeface getHeaderTypeface() {
        return Typeface.DEFAULT_BOLD;
    }

    public Typeface getBoldTypeface() {
        return Typeface.DEFAULT_BOLD;
    }

    public Typeface getPrimaryTypeface() {
        return Typeface.DEFAULT;
    }

    public Typeface getTestTypeface() {
        return Typeface.create("sans-serif", Typeface.BOLD);
    }

    /** A span such as "2 days ago", "5 minutes ago" or "just now". */
    public static String formatElapsedTime(long millis) {
        // Integer division truncates at each step; for example, 125 minutes become 2 hours.
        long minutes = millis / 60000, hours = minutes / 60, days = hours / 24;
        // The largest nonzero unit wins: 90000000 ms is 1500 minutes, 25 hours and 1 day, so the
        // result is "1 day ago".
        long n = days > 0 ? days : hours > 0 ? hours : minutes;
        // Under one minute, or any negative span such as a time in the future, gives "just now".
        if (n <= 0) {
            return "just now";
        }
        // The plural s is left off only when n is exactly 1.
        return n + (days > 0 ? " day" : hours > 0 ? " hour" : " minute") + (n == 1 ? "" : "s") + " ago";
    }
}
