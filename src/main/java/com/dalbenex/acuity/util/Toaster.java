/*
 * Shows a text as a short toast, so callers need not pass a duration.
 */
package com.dalbenex.acuity.util;

import android.content.Context;
import android.widget.Toast;

/** Short toast messages. */
public class Toaster {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
