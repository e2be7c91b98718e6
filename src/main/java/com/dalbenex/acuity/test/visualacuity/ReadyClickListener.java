/*
 * Resumes after the eye switch: restarts at the largest size, shows its question, schedules the
 * automatic answer screen after 2.5 s and dismisses the dialog.
 */
package com.dalbenex.acuity.test.visualacuity;

import android.view.View;

class ReadyClickListener implements View.OnClickListener {

    final TestActivity activity;

    ReadyClickListener(final TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.currentIndex = 0;
        activity.showQuestion();
        activity.handler.postDelayed(activity.advanceRunnable, 2500);
        activity.closeEyeDialog.dismiss();
    }
}
