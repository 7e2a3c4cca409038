/*
 * Keeps link navigation inside the BrowserPanel's WebView.
 */
package com.brarelix.android.ads.browser;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class FullScreenWebClient extends WebViewClient {

    FullScreenWebClient(BrowserPanel adView) {
	}

	public final void onPageFinished(WebView view, String url) {

    }

    /**
     * Loading the URL here and returning true stops the WebView from handing the link to another
     * app.
     */
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    	view.loadUrl(url);
        return true;
    }
}
