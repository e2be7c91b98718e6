// Stand-in for the shrunk build of nineoldandroids: hands on to com.nineoldandroids.view.ViewHelper.
package com.nineoldandroids.b;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public final class a_2 {
    public static float a(View view) {
        return ViewHelper.getTranslationY(view);
    }

    public static void b(View view, float translationY) {
        ViewHelper.setTranslationY(view, translationY);
    }
}
