/*
 * Full-screen dialog shown between the two eyes; it holds the test activity and leaves back
 * handling to Dialog.
 */
package com.dalbenex.acuity.test.visualacuity;

import android.app.Dialog;
import android.content.Context;

class CloseEyeDialog extends Dialog {

    final TestActivity activity;

    CloseEyeDialog(final TestActivity activity,final Context context,final int themeResId) {
        super(context, themeResId);
        this.activity = activity;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
