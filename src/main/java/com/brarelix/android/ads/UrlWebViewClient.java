/*
 * Keeps every link inside the WebView: each navigation is loaded in the same view, and returning
 * true stops the system from handling it.
 */
package com.brarelix.android.ads;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class UrlWebViewClient extends WebViewClient {
	
    UrlWebViewClient(FtadShowActivity activity) {
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		
		return true;
	}
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		
	}
	
}
