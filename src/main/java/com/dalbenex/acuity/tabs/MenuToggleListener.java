/*
 * Logs a MAIN_PAGE event each time the floating menu toggles, named fab_menu_open or
 * fab_menu_close after the new state.
 */
package com.dalbenex.acuity.tabs;

import com.dalbenex.acuity.apiservice.AppItem;
import com.dalbenex.acuity.apiservice.Tracker;
import com.github.clans.fab.FloatingActionMenu;

/** Tracks the floating menu opening and closing. */
public class MenuToggleListener implements FloatingActionMenu.OnMenuToggleListener {

    public MenuToggleListener(HomeActivity activity) {
    }

    @Override
    public void onMenuToggle(boolean opened) {
        Tracker.getInstance().trackEvent(AppItem.MAIN_PAGE, opened ? "fab_menu_open" : "fab_menu_close");
    }
}
