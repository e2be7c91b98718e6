/*
 * Delayed start of the answer screen that acts only while the activity still waits, so it does
 * nothing once a tap has started it.
 */
package com.dalbenex.acuity.test.visualacuity;

class StartRunnable implements Runnable {

    final TestActivity activity;

    StartRunnable(final TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isWaiting) {
            activity.startTest();
            activity.isWaiting = false;
        }
    }
}
