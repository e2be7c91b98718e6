/*
 * Locks the calling activity to portrait; ResultActivity calls it in onCreate before setting its
 * layout.
 */
package com.dalbenex.acuity.component;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/** Setup every screen shares: keeps it in portrait. */
public class ActivityHelper {

    public static void setup(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
