/*
 * Chrome client that BrowserWebView installs on itself; it keeps that view so its callbacks can
 * reach the view's page listener.
 */
package com.brarelix.android.ads.browser;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BrowserChromeClient extends WebChromeClient {

    private BrowserWebView webView;

    BrowserChromeClient(BrowserWebView browserWebView) {
        webView = browserWebView;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        PageListener listener = webView.pageListener;
        if (listener != null) {
        }
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        BrowserCallback callback = null;
        if (callback != null) {
        }
    }
}
