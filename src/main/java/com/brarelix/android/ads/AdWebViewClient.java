/*
 * Keeps link navigation inside the curtain's web view; the constructor argument is not stored, and
 * page-finished events are ignored.
 */
package com.brarelix.android.ads;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AdWebViewClient extends WebViewClient {

    AdWebViewClient(AdWindowCurtainView curtain) {
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
