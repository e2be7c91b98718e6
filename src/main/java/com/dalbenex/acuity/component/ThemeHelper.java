/*
 * Switches the given activity to R.style.AppTheme; views take their theme when they are inflated,
 * hence the required order.
 */
package com.dalbenex.acuity.component;

import android.app.Activity;

import com.dalbenex.acuity.R;

/** Sets the app theme; call before setContentView. */
public class ThemeHelper {

    public static void apply(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }
}
