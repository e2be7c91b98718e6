/*
 * Singleton whose two methods log a screen view or a named event under the "Tracker" tag; the item
 * is printed through the enum's toString, which gives its constant name.
 */
package com.dalbenex.acuity.apiservice;

import android.util.Log;

/** Screen and event tracking; no analytics service is bundled, so it writes to the log. */
public class Tracker {
    private static final Tracker INSTANCE = new Tracker();

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public void trackScreen(AppItem item) {
        Log.i("Tracker", "screen " + item);
    }

    public void trackEvent(AppItem item, String event) {
        Log.i("Tracker", "event " + item + " " + event);
    }
}
