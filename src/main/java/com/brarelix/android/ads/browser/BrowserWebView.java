/*
 * WebView set up for the in-app browser: JavaScript is on, focus is requested, and its chrome
 * client, page client and download listener each get this view, so they can reach the page
 * listener set later through setPageListener.
 */
package com.brarelix.android.ads.browser;

import android.content.Context;
import android.webkit.WebView;

public class BrowserWebView extends WebView {

    static final String TAG = BrowserWebView.class.getSimpleName();

    PageListener pageListener;

    public BrowserWebView(Context context) {
        super(context);
        setupWebView();
    }

    private void setupWebView() {
        getSettings().setJavaScriptEnabled(true);
        requestFocus();
        setWebChromeClient(new BrowserChromeClient(this));
        setWebViewClient(new BrowserWebViewClient(this));
        setDownloadListener(new BrowserDownloadListener(this));
    }

    public final void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }
}
