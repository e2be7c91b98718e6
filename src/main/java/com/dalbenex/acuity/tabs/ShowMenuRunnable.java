/*
 * Reveals HomeActivity's floating menu button with animation; it reads the activity's fabMenu
 * field, so that field must be set before this runs.
 */
package com.dalbenex.acuity.tabs;

/** Shows the floating menu button (posted with a delay after start). */
public class ShowMenuRunnable implements Runnable {

    private final HomeActivity activity;

    public ShowMenuRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fabMenu.showMenuButton(true);
    }
}
