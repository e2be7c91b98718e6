/*
 * Checks the About screen and the in-app web page it opens by running the activities and reading
 * the intents they start. Helpers click a view and take the next started intent, open a
 * WebViewActivity from an intent, and assert where Up leads; SettingsTest reuses assertUp. The
 * web-client tests call the WebViewClient callbacks directly to drive page starts, redirects,
 * errors and loss of network.
 */
package com.dalbenex.acuity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.NavUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dalbenex.acuity.R;
import com.dalbenex.acuity.tabs.HomeActivity;
import com.dalbenex.acuity.util.FontManager;

import java.lang.reflect.Proxy;
import java.util.function.BiConsumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutWebTest {
    /**
     * Start page used by the legal link and the web tests; its upper-case and https forms are also
     * treated as the start page below.
     */
    private static final String PRIVACY = "http://www.sampleapps.example/terms/privacypolicy";
    /**
     * Tracking parameters the companion-app link carries in both its store form and its app form.
     */
    private static final String SUFFIX = "&utm_source=com.dalbenex.acuity&utm_campaign=visual_acuity_app&utm_medium=icon&utm_content=about";

    private static Intent click(AboutActivity a, int id) {
        // getNextStartedActivity gives null when the click started nothing, which the g+ check
        // relies on.
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static String view(AboutActivity a, int id) {
        Intent i = click(a, id);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        return i.getDataString();
    }

    private static WebViewActivity web(Intent i) {
        return Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
    }

    private static WebViewActivity web() {
        return web(new Intent().putExtra("toolbarTitle", "T").putExtra("webViewUrl", PRIVACY));
    }

    static void assertUp(Activity a, Class<?> parent) {
        // clickMenuItem returns true only if the activity handled the home item.
        assertTrue(shadowOf(a).clickMenuItem(android.R.id.home));
        // The parent comes from the activity's declared parent, so this checks where Up leads
        // without starting it.
        assertEquals(parent.getName(), NavUtils.getParentActivityIntent(a).getComponent().getClassName());
    }

    // About shows the version; a legal link opens WebViewActivity, which shows its title and loads its page; Up goes back to each one's opener
    @Test
    public void aboutOpensLegalPage() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView version = a.findViewById(R.id.appVersion);
        assertEquals("v 1.0", version.getText().toString());
        assertSame(FontManager.getInstance().getHeaderTypeface(), version.getTypeface());
        Intent i = click(a, R.id.privacyPolicy);
        assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(PRIVACY, i.getStringExtra("webViewUrl"));
        WebViewActivity w = web(i);
        assertEquals("Privacy Policy", ((TextView) w.findViewById(R.id.termsTitle)).getText().toString());
        assertEquals(PRIVACY, shadowOf((WebView) w.findViewById(R.id.termsWebView)).getLastLoadedUrl());
        assertUp(w, AboutActivity.class);
        assertUp(a, HomeActivity.class);
    }

    // companion app, facebook, twitter: own app if installed, else store/web page; g+ only if its app resolves; terms
    @Test
    public void aboutLinksFollowInstalledApps() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        Intent terms = click(a, R.id.termsOfUse);
        assertEquals("Terms of Use", terms.getStringExtra("toolbarTitle"));
        assertEquals("http://www.sampleapps.example/terms/termsofuse", terms.getStringExtra("webViewUrl"));
        // With none of the apps installed, the companion link goes to its store page with SUFFIX
        // and the social links go to their web pages.
        assertEquals("https://play.google.com/store/apps/details?id=com.dalbenex.eyecareplus" + SUFFIX, view(a, R.id.eyecareplus_icon));
        assertEquals("https://www.facebook.com/sampleapps?fref=ts", view(a, R.id.facebook_share_icon));
        assertEquals("https://twitter.com/sampleapps", view(a, R.id.twitter_share_icon));
        // With no activity resolving the g+ link, the click starts nothing.
        assertNull(click(a, R.id.gplus_share_icon));
        // Installing these three packages switches each link to its app's own URI form.
        for (String p : new String[] {"com.dalbenex.eyecareplus", "com.facebook.katana", "com.twitter.android"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = p;
            shadowOf(a.getPackageManager()).installPackage(info);
        }
        assertEquals("eyecareplus://app/" + SUFFIX, view(a, R.id.eyecareplus_icon));
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/sampleapps?fref=ts", view(a, R.id.facebook_share_icon));
        assertEquals("twitter://user?user_id=1000000000", view(a, R.id.twitter_share_icon));
        String plus = "https://plus.google.com/100000000000000000000";
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(plus)).setPackage("com.google.android.apps.plus"), ri);
        assertEquals(plus, view(a, R.id.gplus_share_icon));
    }

    // the start page stays, also where the server redirects it; another address reloads the start page and goes to an outside app, if one opens it
    @Test
    public void webClientKeepsStartPage() {
        WebViewActivity w = web();
        WebView v = w.findViewById(R.id.termsWebView);
        WebViewClient c = shadowOf(v).getWebViewClient();
        // The upper-cased start page starts nothing, so the start-page comparison ignores case.
        c.onPageStarted(v, PRIVACY.toUpperCase(), null);
        assertNull(shadowOf(w).getNextStartedActivity());
        String other = "https://other.example/";
        // true means the WebView does not load the other address itself.
        assertTrue(c.shouldOverrideUrlLoading(v, other));
        c.onPageStarted(v, other, null);
        // Another page start makes the client reload the start page and hand the other address to
        // a VIEW intent, while the activity stays open.
        assertEquals(PRIVACY, shadowOf(v).getLastLoadedUrl());
        Intent i = shadowOf(w).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(other, i.getDataString());
        assertFalse(w.isFinishing());
        String https = PRIVACY.replace("http:", "https:");
        // The proxy answers getUrl with the https form and true for every other method, so the
        // request reads as a redirect.
        WebResourceRequest redirect = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (p, m, args) -> m.getName().equals("getUrl") ? Uri.parse(https) : true);
        // false lets the WebView follow the server's redirect itself; the page start that follows
        // starts nothing.
        assertFalse(c.shouldOverrideUrlLoading(v, redirect));
        c.onPageStarted(v, https, null);
        assertNull(shadowOf(w).getNextStartedActivity());
        // From here, starting an activity that nothing resolves throws instead of being recorded.
        // The test only goes on if the client copes with the unknown scheme, and the start page is
        // still reloaded.
        shadowOf(w.getApplication()).checkActivities(true);
        c.shouldOverrideUrlLoading(v, "unknown://page");
        c.onPageStarted(v, "unknown://page", null);
        assertEquals(PRIVACY, shadowOf(v).getLastLoadedUrl());
    }

    private static void assertCloses(BiConsumer<WebViewClient, WebView> fault) {
        // Reset so the toast check reads this fault's toast and not one left by a previous call.
        ShadowToast.reset();
        // A fresh activity for each fault, since each check expects the activity to finish.
        WebViewActivity w = web();
        WebView v = w.findViewById(R.id.termsWebView);
        fault.accept(shadowOf(v).getWebViewClient(), v);
        assertTrue(w.isFinishing());
        assertEquals(w.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }

    // load, HTTP and SSL errors and being offline close the page with the no-internet toast
    @Test
    public void webClientClosesOnErrors() {
        // Every method of this request proxy returns false; the error callbacks get it with null
        // error and response objects.
        WebResourceRequest req = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (p, m, args) -> false);
        assertCloses((c, v) -> c.onReceivedError(v, req, null));
        assertCloses((c, v) -> c.onReceivedHttpError(v, req, null));
        assertCloses((c, v) -> c.onReceivedSslError(v, new SslErrorHandler(), null));
        // Two offline forms both close the page: first an active network marked disconnected, then
        // no active network at all.
        ConnectivityManager cm = (ConnectivityManager) web().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm.getActiveNetworkInfo()).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        assertCloses((c, v) -> c.onPageStarted(v, PRIVACY, null));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertCloses((c, v) -> c.onPageStarted(v, PRIVACY, null));
    }
}
