/*
 * Sets an activity's window brightness from a 0-255 value, and offers a banner hook with an empty
 * body.
 */
package com.dalbenex.acuity.component;

import android.app.Activity;
import android.view.WindowManager;

/** Window brightness and banner slot; no ad network is bundled, so load does nothing. */
public class BannerLoader {

    public void applyBrightness(Activity activity, int value) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // A negative value hands brightness back to the system; otherwise, for example, 128
        // becomes about 0.5 of full brightness.
        lp.screenBrightness = value < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : value / 255f;
        activity.getWindow().setAttributes(lp);
    }

    public void load(Activity activity, String bannerSetting) {
    }
}
