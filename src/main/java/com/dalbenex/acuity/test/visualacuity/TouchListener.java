/*
 * Opens the answer screen when the main layout is tapped, clearing isWaiting first so the pending
 * StartRunnable then does nothing.
 */
package com.dalbenex.acuity.test.visualacuity;

import com.dalbenex.acuity.utils.GestureCallback;

class TouchListener extends GestureCallback {

    final TestActivity activity;

    TouchListener(final TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTap() {
        activity.isWaiting = false;
        activity.startTest();
    }

}
