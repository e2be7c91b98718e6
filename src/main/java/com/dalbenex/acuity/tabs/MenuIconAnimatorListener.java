/*
 * Animator listener bound to a floating action menu; when an animation starts, it sets the icon
 * for the state the menu is moving into.
 */
package com.dalbenex.acuity.tabs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dalbenex.acuity.R;
import com.github.clans.fab.FloatingActionMenu;

/**
 * Swaps the menu icon to match the open/closed state as it grows back. The menu flips isOpened()
 * only after its buttons have moved (later than this), so here it still tells the state being left.
 */
public class MenuIconAnimatorListener extends AnimatorListenerAdapter {

    private final FloatingActionMenu menu;

    public MenuIconAnimatorListener(HomeActivity activity, FloatingActionMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // For example, tapping an open menu sees isOpened still true and so sets fab_menu, the
        // closed-state icon.
        menu.getMenuIconView().setImageResource(menu.isOpened() ? R.drawable.fab_menu : R.drawable.fab_close);
    }
}
