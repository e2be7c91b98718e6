/*
 * Logs a MAIN_PAGE event when a home tab is selected: position 0 gives tab_workout and any other
 * position gives tab_status.
 */
package com.dalbenex.acuity.tabs;

import android.support.v4.view.ViewPager;

import com.dalbenex.acuity.apiservice.AppItem;
import com.dalbenex.acuity.apiservice.Tracker;

/** Tracks which home tab is selected. */
public class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public TabPageChangeListener(HomeActivity activity) {
    }

    @Override
    public void onPageSelected(int position) {
        Tracker.getInstance().trackEvent(AppItem.MAIN_PAGE, position == 0 ? "tab_workout" : "tab_status");
    }
}
