/*
 * Maps each drawer item's numeric identifier to an action through HomeActivity: 1 opens feedback,
 * 2 rates the app, 3 opens settings, 4 opens about, and 5 to 8 open store pages for other
 * packages. Identifiers outside 1 to 8 do nothing.
 */
package com.dalbenex.acuity.tabs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalbenex.acuity.activity.AboutActivity;
import com.dalbenex.acuity.activity.SettingsActivity;
import com.dalbenex.acuity.social.feedback.FeedbackActivity;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

/** Drawer items by identifier; returns false so the drawer closes. */
public class DrawerItemClickListener implements Drawer.OnDrawerItemClickListener {

    private final HomeActivity activity;

    public DrawerItemClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
        // The identifier is cast to int, so the drawer items must be built with identifiers that
        // fit in an int.
        switch ((int) drawerItem.getIdentifier()) {
            case 1:
                activity.startActivity(new Intent(activity, FeedbackActivity.class));
                break;
            case 2:
                activity.rateApp();
                break;
            case 3:
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                break;
            case 4:
                activity.startActivity(new Intent(activity, AboutActivity.class));
                break;
            case 5:
                openStore("com.dalbenex.eyecareplus");
                break;
            case 6:
                openStore("com.dalbenex.mindgames");
                break;
            case 7:
                openStore("com.dalbenex.screenfilter");
                break;
            case 8:
                openStore("com.dalbenex.meditation");
                break;
        }
        return false;
    }

    /** Store app page, or the web store when no app handles market links. */
    private void openStore(String pkg) {
        // Tries the market: scheme first; if no installed app handles it, startActivity throws
        // ActivityNotFoundException and the web store page for the same package is opened instead.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + pkg)));
        }
    }
}
