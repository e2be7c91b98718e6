package com.dalbenex.acuity.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dalbenex.acuity.util.network.NetworkUtils;

/**
 * Keeps this view on its one start page, sends every other link to an external app, and closes the
 * activity when offline or on any load error.
 */
class WebPageClient extends WebViewClient {
    final WebViewActivity activity;
    final WebView webView;
    final String url;
    final ProgressBar progressBar;

    WebPageClient(WebViewActivity activity, WebView webView, String url, ProgressBar progressBar) {
        this.activity = activity;
        this.webView = webView;
        this.url = url;
        this.progressBar = progressBar;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Checked on every page start, so losing the connection mid-session also closes the
        // activity.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // Case-insensitive exact match of the address or of the one it was redirected from,
            // so any other address, even a variant of the start page, is treated as foreign.
            if (this.url.equalsIgnoreCase(url) || this.url.equalsIgnoreCase(view.getOriginalUrl())) {
                super.onPageStarted(view, url, favicon);
            } else {
                // Stay on the own page and open any other link in an external app
                webView.loadUrl(this.url);
                // The reload above keeps this view on the start page while the foreign address
                // goes to whichever app handles ACTION_VIEW.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app handles this address: the view stays on the start page.
                }
            }
        } else {
            activity.finishWithNoInternet();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        activity.finishWithNoInternet();
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                    WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        activity.finishWithNoInternet();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        activity.finishWithNoInternet();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loads every navigation but a server redirect here so onPageStarted decides whether to
        // keep it. Returning true tells WebView the load is handled.
        webView.loadUrl(url);
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // A server redirect is followed within the same load, so onPageStarted still sees the
        // address that was asked for as the original one.
        return !request.isRedirect() && shouldOverrideUrlLoading(view, request.getUrl().toString());
    }
}
