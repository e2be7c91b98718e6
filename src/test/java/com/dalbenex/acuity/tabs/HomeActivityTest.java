/*
 * Drives HomeActivity through launch, tabs, the floating menu, the drawer, Back, deep links and
 * header scrolling, on a 640dp-tall screen unless a test says otherwise. find() searches the view
 * tree for a text or a type, and drawer() runs animation frames and reports whether the drawer is
 * open. item() and fab() click a drawer row or floating button and return the intent that started.
 * res() resolves an intent through the manifest, and to() names its target class or gives null.
 */
package com.dalbenex.acuity.tabs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalbenex.acuity.R;
import com.dalbenex.acuity.activity.AboutActivity;
import com.dalbenex.acuity.activity.SettingsActivity;
import com.dalbenex.acuity.apiservice.ApiClient;
import com.dalbenex.acuity.social.feedback.FeedbackActivity;
import com.dalbenex.acuity.test.visualacuity.TestActivity;
import com.github.clans.fab.FloatingActionMenu;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.Scrollable;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp")
public class HomeActivityTest {
    /**
     * The http form of the store page, expected when no market handler exists.
     */
    private static final String WEB = "http://play.google.com/store/apps/details?id=com.dalbenex.";
    private HomeActivity a;

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void start(Intent i) {
        a = Robolectric.buildActivity(HomeActivity.class, i).setup().get();
    }

    private static View find(View v, Object t) {
        // Matches a TextView whose text equals t, or any view of class t; the search is
        // depth-first and returns the first match, parent before children.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(t) || t instanceof Class && ((Class<?>) t).isInstance(v))
            return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), t);
            if (f != null) return f;
        }
        return null;
    }

    private boolean drawer(boolean tap) {
        DrawerLayout l = (DrawerLayout) find(a.getWindow().getDecorView(), DrawerLayout.class);
        if (tap) find(a.findViewById(R.id.toolbar), ImageButton.class).performClick();
        // 120 frames of 16 ms, about 1.9 s; computeScroll advances the drawer's slide each frame
        // so it settles open or closed.
        for (int i = 0; i < 120; i++) {
            idle(16);
            l.computeScroll();
        }
        return l.isDrawerOpen(GravityCompat.START);
    }

    private Intent item(String name) {
        assertTrue(drawer(true));
        RecyclerView r = (RecyclerView) find(a.getWindow().getDecorView(), RecyclerView.class);
        View v = find(r, name);
        while (v.getParent() != r) v = (View) v.getParent();
        v.performClick();
        // Choosing an item closes the drawer.
        assertFalse(drawer(false));
        return shadowOf(a).getNextStartedActivity();
    }

    private Intent fab(int id) {
        a.findViewById(id).performClick();
        // Idles a second so the menu can finish reacting before the started intent is read.
        idle(1000);
        return shadowOf(a).getNextStartedActivity();
    }

    private static String to(Intent i) {
        return i == null ? null : i.getComponent().getClassName();
    }

    private static String res(Intent i) {
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(i, 0).activityInfo.name;
    }

    private static int icon(FloatingActionMenu m) {
        return shadowOf(m.getMenuIconView().getDrawable()).getCreatedFromResId();
    }

    // Launcher shows tabs, workout page; tab taps; fab menu (400 ms, icon, buttons); first launch
    @Test
    public void homeTabsFabMenuAndFirstLaunch() {
        // isFirstLaunch starts true, and the launch itself clears it.
        assertTrue(ApiClient.getInstance().getUserSettings().isFirstLaunch());
        // Time base for the menu button, which stays hidden until 400 ms after this point.
        long t = SystemClock.uptimeMillis();
        Intent l = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        assertEquals(HomeActivity.class.getName(), res(l));
        start(l);
        assertFalse(ApiClient.getInstance().getUserSettings().isFirstLaunch());
        ViewPager p = (ViewPager) a.findViewById(R.id.pager);
        assertEquals(0, p.getCurrentItem());
        assertNotNull(p.getChildAt(0).findViewById(R.id.hintPager));
        assertNotNull(find(p.getChildAt(0), "Start test"));
        View tabs = a.findViewById(R.id.sliding_tabs);
        find(tabs, "Status").performClick();
        assertEquals(1, p.getCurrentItem());
        find(tabs, "Workout").performClick();
        assertEquals(0, p.getCurrentItem());
        FloatingActionMenu m = a.fabMenu;
        // Idles to 399 ms after t, when the button is still hidden; one more millisecond shows it.
        idle(t + 399 - SystemClock.uptimeMillis());
        assertTrue(m.isMenuButtonHidden());
        idle(1);
        assertFalse(m.isMenuButtonHidden());
        assertEquals(R.drawable.fab_menu, icon(m));
        // Clicking child 3 opens the menu and swaps its icon to fab_close.
        m.getChildAt(3).performClick();
        idle(1000);
        assertTrue(m.isOpened());
        assertEquals(R.drawable.fab_close, icon(m));
        Intent share = fab(R.id.fabShare);
        // Pressing a menu item closes the menu, so the icon is back to fab_menu.
        assertEquals(R.drawable.fab_menu, icon(m));
        // Share goes through a chooser that wraps a text intent carrying the store page.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.dalbenex.acuity",
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("market://details?id=com.dalbenex.acuity", fab(R.id.fabRate).getDataString());
        assertEquals(FeedbackActivity.class.getName(), to(fab(R.id.fabFeedback)));
    }

    // Deep links open their screen over home, log notification_start; unknown path: home alone; CURRENT_TAB
    @Test
    public void deepLinks() {
        String[][] links = {{"visualacuity://app/settings", SettingsActivity.class.getName()},
                {"http://www.sampleapps.example/visualacuityapp/visual_acuity", TestActivity.class.getName()},
                {"visualacuity://app/unknown", null}};
        for (String[] l : links) {
            // Every link also carries CURRENT_TAB 1, which selects the second page in all three
            // cases.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(l[0])).putExtra("CURRENT_TAB", 1);
            // Checks that the manifest routes each link to HomeActivity before starting it.
            assertEquals(HomeActivity.class.getName(), res(i));
            ShadowLog.clear();
            start(i);
            assertEquals(l[1], to(shadowOf(a).getNextStartedActivity()));
            // Only links that open a screen log notification_start.
            assertEquals(l[1] != null, ShadowLog.getLogsForTag("Tracker").toString().contains("notification_start"));
            assertEquals(1, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
        }
    }

    // Back closes the drawer, then the fab menu, then leaves
    @Test
    public void backClosesDrawerThenFabMenuThenLeaves() {
        start(new Intent());
        FloatingActionMenu m = a.fabMenu;
        // 500 ms lets the menu button appear, which happens 400 ms after launch.
        idle(500);
        // open(false) skips the animation; the drawer is then opened on top.
        m.open(false);
        assertTrue(drawer(true));
        assertTrue(m.isOpened());
        a.onBackPressed();
        assertFalse(drawer(false));
        assertTrue(m.isOpened());
        a.onBackPressed();
        // The second Back closes the menu with an animation, so the check waits a second.
        idle(1000);
        assertFalse(m.isOpened());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    // Header follows a drag; release: up hides it from toolbar height on, down shows it; other page follows
    @Test
    @Config(qualifiers = "h100dp")
    public void headerShowHide() {
        start(new Intent());
        View h = a.findViewById(R.id.header);
        ViewPager p = (ViewPager) a.findViewById(R.id.pager);
        Scrollable s = (Scrollable) p.getChildAt(0).findViewById(R.id.scroll);
        Scrollable o = (Scrollable) p.getChildAt(1).findViewById(R.id.scroll);
        int t = a.findViewById(R.id.toolbar).getHeight();
        // Arguments are scroll y, first scroll and dragging; the first event only sets the start,
        // so going from 10 to 30 moves the header by −20.
        a.onScrollChanged(10, true, true);
        a.onScrollChanged(30, false, true);
        assertEquals(-20, h.getTranslationY(), 0);
        a.onScrollChanged(100, false, true);
        // A jump to 100 clamps the header at −t, the toolbar height, and a non-dragging event
        // leaves it there.
        a.onScrollChanged(0, false, false);
        assertEquals(-t, h.getTranslationY(), 0);
        // Each row holds scroll y, release direction (0 up, 1 down) and whether the header ends
        // hidden: t−1 up shows it, t down shows it, t up hides it. The other page's scroll
        // follows, at 0 while shown and t while hidden.
        for (int[] st : new int[][] {{t - 1, 0, 0}, {t, 1, 0}, {t, 0, 1}}) {
            s.scrollVerticallyTo(st[0]);
            a.onUpOrCancelMotionEvent(st[1] == 0 ? ScrollState.UP : ScrollState.DOWN);
            idle(500);
            assertEquals(-st[2] * t, h.getTranslationY(), 0);
            assertEquals(st[2] * t, o.getCurrentScrollY());
        }
        // A new drag that starts past t leaves the header hidden at −t.
        a.onScrollChanged(t + 30, true, true);
        assertEquals(-t, h.getTranslationY(), 0);
    }

    // Drawer items open feedback, settings, about, and the store pages
    @Test
    public void drawerItems() {
        start(new Intent());
        String m = "market://details?id=com.dalbenex.";
        // Rows naming a class open that screen; the others expect a market URI as data.
        String[][] items = {{"Feedback", FeedbackActivity.class.getName()}, {"Settings", SettingsActivity.class.getName()},
                {"About", AboutActivity.class.getName()}, {"Rate us", m + "acuity"}, {"Eye Care Plus", m + "eyecareplus"},
                {"Mind Games", m + "mindgames"}, {"Meditation", m + "meditation"}, {"Screen Filter", m + "screenfilter"}};
        for (String[] it : items) {
            Intent i = item(it[0]);
            assertEquals(it[1], i.getComponent() == null ? i.getDataString() : to(i));
        }
    }

    // With no store app, rate and the maker's apps open the web page
    @Test
    public void storeFallsBackToWebPage() {
        start(new Intent());
        // Starting an activity now throws when nothing resolves, so market URIs fail and only the
        // added http handler b can take the fallback.
        shadowOf(a.getApplication()).checkActivities(true);
        ComponentName b = new ComponentName("b", "b.B");
        IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
        f.addDataScheme("http");
        f.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(b);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(b, f);
        assertEquals(WEB + "acuity", fab(R.id.fabRate).getDataString());
        assertEquals(WEB + "eyecareplus", item("Eye Care Plus").getDataString());
    }
}
