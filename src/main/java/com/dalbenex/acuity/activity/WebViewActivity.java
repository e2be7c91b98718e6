/*
 * Shows a web page inside the app. The caller passes the toolbar text and page address as the
 * intent extras toolbarTitle and webViewUrl, as AboutActivity does. onCreate titles the toolbar,
 * enables JavaScript, attaches a WebPageClient given the progress bar and URL, and starts the
 * load.
 */
package com.dalbenex.acuity.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalbenex.acuity.R;
import com.dalbenex.acuity.util.FontManager;
import com.dalbenex.acuity.util.Toaster;
import com.dalbenex.acuity.component.ActivityHelper;

public class WebViewActivity extends BaseAppActivity {




    /**
     * Closes the screen and shows the no_internet string as a toast; finish only requests the
     * close, so the toast call after it still runs.
     */
    final void finishWithNoInternet(){
        finish();
        Toaster.show(this,getResources().getString(R.string.no_internet));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);


        setSupportActionBar((Toolbar) findViewById(R.id.termsToolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ActivityHelper.setup(this);

        TextView toolbarTitle = (TextView) findViewById(R.id.termsTitle);
        toolbarTitle.setText(getIntent().getStringExtra("toolbarTitle"));
        Typeface headerTypeface = FontManager.getInstance().getHeaderTypeface();
        toolbarTitle.setTypeface(headerTypeface);


        final ProgressBar webViewProgressBar = (ProgressBar) findViewById(R.id.progressBarLoadingActivity);




        WebView webView = (WebView) findViewById(R.id.termsWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollbarFadingEnabled(false);

        String webViewUrl = getIntent().getStringExtra("webViewUrl");
        // The client is attached before loadUrl so the very first page load already goes through
        // it.
        webView.setWebViewClient(new WebPageClient(this, webView, webViewUrl, webViewProgressBar));
        webView.loadUrl(webViewUrl);



    }
}
