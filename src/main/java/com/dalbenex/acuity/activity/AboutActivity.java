/*
 * Builds the about screen. onCreate inflates the layout, applies header, title and body typefaces
 * from FontManager, shows the installed version name, and registers the activity as click listener
 * on four icons and two text links. Every click goes to one onClick that branches on the view id.
 * Most app icons first check whether that app's package is installed. If it is, they open it
 * through a deep link; if not, they open a web or store URL. The two text links log a Tracker
 * event and open WebViewActivity, passing a title and URL as extras.
 */
package com.dalbenex.acuity.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenex.acuity.R;
import com.dalbenex.acuity.apiservice.Tracker;
import com.dalbenex.acuity.apiservice.AppItem;
import com.dalbenex.acuity.util.FontManager;
import com.dalbenex.acuity.component.ActivityHelper;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {



    /**
     * These are filled once in onCreate from FontManager. The header typeface goes on the page
     * title and version, the title typeface on section headings, and the body typeface on
     * paragraphs and the two links.
     */
    Typeface titleTypeface;
    Typeface bodyTypeface;
    Typeface headerTypeface;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.setup(this);
        setContentView(R.layout.activity_about);
        setSupportActionBar((Toolbar) findViewById(R.id.aboutToolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        TextView aboutTitle = (TextView) findViewById(R.id.aboutTitle);
        TextView aboutTextTitle = (TextView) findViewById(R.id.aboutTextTitle);
        TextView aboutTextPartOne = (TextView) findViewById(R.id.aboutTextPartOne);
        TextView aboutTextPartTwoTitle = (TextView) findViewById(R.id.aboutTextPartTwoTitle);
        TextView aboutTextPartTwo = (TextView) findViewById(R.id.aboutTextPartTwo);
        TextView aboutTextPartThreeTitle = (TextView) findViewById(R.id.aboutTextPartThreeTitle);
        TextView aboutTextPartThree = (TextView) findViewById(R.id.aboutTextPartThree);
        TextView appVersion = (TextView) findViewById(R.id.appVersion);
        TextView termsOfUse = (TextView) findViewById(R.id.termsOfUse);
        TextView privacyPolicy = (TextView) findViewById(R.id.privacyPolicy);

        bodyTypeface = FontManager.getInstance().getBodyTypeface();
        titleTypeface = FontManager.getInstance().getTitleTypeface();
        headerTypeface = FontManager.getInstance().getHeaderTypeface();

        termsOfUse.setTypeface(bodyTypeface);
        privacyPolicy.setTypeface(bodyTypeface);

        // Reads this app's own package info to get versionName; a versionName of 1.4.2, for
        // example, is shown as "v 1.4.2".
        PackageInfo appInfo = null;
        try {
            appInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {

        }
        appVersion.setText("v " + appInfo.versionName);


        appVersion.setTypeface(headerTypeface);


        aboutTitle.setTypeface(headerTypeface);
        aboutTextTitle.setTypeface(titleTypeface);
        aboutTextPartOne.setTypeface(bodyTypeface);
        aboutTextPartTwoTitle.setTypeface(titleTypeface);
        aboutTextPartTwo.setTypeface(bodyTypeface);
        aboutTextPartThreeTitle.setTypeface(titleTypeface);
        aboutTextPartThree.setTypeface(bodyTypeface);

        ImageView eyecareplusIcon = (ImageView) findViewById(R.id.eyecareplus_icon);
        ImageView facebookIcon = (ImageView) findViewById(R.id.facebook_share_icon);
        ImageView twitterIcon = (ImageView) findViewById(R.id.twitter_share_icon);
        ImageView gPlusIcon = (ImageView) findViewById(R.id.gplus_share_icon);

        eyecareplusIcon.setOnClickListener(this);
        facebookIcon.setOnClickListener(this);
        twitterIcon.setOnClickListener(this);
        gPlusIcon.setOnClickListener(this);
        termsOfUse.setOnClickListener(this);
        privacyPolicy.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Only the six views registered in onCreate reach this switch; any other id falls through
        // without action.
        switch (view.getId()) {
            case R.id.gplus_share_icon: {
                Intent gPlus = new Intent(Intent.ACTION_VIEW,Uri.parse("https://plus.google.com/100000000000000000000"));
                // setPackage limits resolution to that one app, so resolveActivity returns null
                // when it is absent and the click then does nothing; this branch opens no web page
                // instead.
                gPlus.setPackage("com.google.android.apps.plus");
                if (gPlus.resolveActivity(getPackageManager()) != null) {
                    startActivity(gPlus);
                }
                break;
            }
            case R.id.twitter_share_icon: {
                Intent twitterIntent;
                try {
                    // getPackageInfo serves only as an installed check: it throws
                    // NameNotFoundException when the package is missing, and the catch then picks
                    // the web URL instead of the app's own scheme.
                    getPackageManager().getPackageInfo("com.twitter.android", 0);
                    twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=1000000000"));
                    // The new-task flag is added only on the app deep-link path, not on the web
                    // URL path.
                    twitterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } catch (Exception e) {
                    twitterIntent =  new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/sampleapps"));
                }
                startActivity(twitterIntent);
                break;
            }
            case R.id.facebook_share_icon: {
                Intent facebookIntent;
                Uri uri;
                try {
                    getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    // With the app present, the web page URL is passed as the href of its
                    // facewebmodal deep link; otherwise the plain page URL goes to whatever
                    // handles it.
                    uri = Uri.parse("fb://facewebmodal/f?href=" + "https://www.facebook.com/sampleapps?fref=ts");
                } catch (PackageManager.NameNotFoundException e) {
                    uri = Uri.parse("https://www.facebook.com/sampleapps?fref=ts");
                }
                facebookIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(facebookIntent);

                break;
            }
            case R.id.eyecareplus_icon: {
                // Campaign suffix shared by both targets. It starts with "&" so it continues the
                // store URL's "?id=..." query, giving
                // ...details?id=com.dalbenex.eyecareplus&utm_source=com.dalbenex.acuity&utm_campaign=...
                String link = "&utm_source=com.dalbenex.acuity"
                        + "&utm_campaign=visual_acuity_app&utm_medium=icon" + "&utm_content=about";

                Intent intent;
                Uri intentUri;
                try {
                    // Same installed check: with the package present the eyecareplus scheme URI is
                    // used, otherwise the store details page, both followed by the campaign
                    // suffix.
                    getPackageManager().getPackageInfo("com.dalbenex.eyecareplus", 0);
                    intentUri = Uri.parse("eyecareplus://app/" + link);

                } catch (PackageManager.NameNotFoundException e) {
                   intentUri = Uri.parse("https://play.google.com/store/apps/details?id=com.dalbenex.eyecareplus" + link);
                }
                intent = new Intent(Intent.ACTION_VIEW, intentUri);
                startActivity(intent);
                break;
            }

            case R.id.termsOfUse: {


                // The event is logged before WebViewActivity starts; the privacy branch below
                // follows the same steps with its own event name, title string and URL.
                Tracker.getInstance().trackEvent(AppItem.MAIN_PAGE, "left_menu_termofuse");
                // WebViewActivity reads these extras under the keys "toolbarTitle" and
                // "webViewUrl", so the keys must match on both sides.
                Intent intent = new Intent(AboutActivity.this, WebViewActivity.class);
                intent.putExtra("toolbarTitle", getResources().getString(R.string.drawer_item_terms));
                intent.putExtra("webViewUrl", "http://www.sampleapps.example/terms/termsofuse");
                startActivity(intent);
                break;
            }
            case R.id.privacyPolicy: {
                Tracker.getInstance().trackEvent(AppItem.MAIN_PAGE, "left_menu_privacypolicy");
                Intent intent = new Intent(AboutActivity.this, WebViewActivity.class);
                intent.putExtra("toolbarTitle", getResources().getString(R.string.drawer_item_privacy));
                intent.putExtra("webViewUrl", "http://www.sampleapps.example/terms/privacypolicy");
                startActivity(intent);
                break;
            }
        }
    }
}
