/*
 * Turns raw touches into a tap. A down records its point, and a cancel or a move beyond SLOP on
 * either axis clears the pending tap. An up that arrives with the tap still pending calls onTap.
 */
package com.dalbenex.acuity.utils;

import android.view.MotionEvent;
import android.view.View;

/** Touch listener that calls onTap() when a finger goes down and up without moving away. */
public abstract class GestureCallback implements View.OnTouchListener {
    /**
     * Distance in the event's pixel coordinates, not scaled by screen density.
     */
    private static final float SLOP = 20;
    private float downX;
    private float downY;
    private boolean down;

    public abstract void onTap();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            down = true;
        } else if (action == MotionEvent.ACTION_CANCEL
                || Math.abs(event.getX() - downX) > SLOP || Math.abs(event.getY() - downY) > SLOP) {
            down = false;
        } else if (action == MotionEvent.ACTION_UP && down) {
            down = false;
            onTap();
        }
        // Returning true for every event keeps this listener receiving the rest of the gesture.
        return true;
    }
}
