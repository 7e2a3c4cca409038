/*
 * Page client for BrowserWebView that keeps each navigation in the same view and tells the view's
 * page listener when a page has finished.
 */
package com.brarelix.android.ads.browser;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BrowserWebViewClient extends WebViewClient {

    private BrowserWebView webView;

    BrowserWebViewClient(BrowserWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // The listener is read on every callback, so one set after construction is still reached.
        if (webView.pageListener != null) {
            webView.pageListener.onPageLoaded();
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        PageListener listener = webView.pageListener;
        if (listener != null) {
        }
    }

    /**
     * Loading the URL in the same view and returning true keeps links from leaving it.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
