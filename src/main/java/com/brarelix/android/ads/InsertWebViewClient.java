/*
 * Loads each followed link in the same web view. It marks the insert view's content prepared
 * whenever a page finishes loading, including pages reached through later links.
 */
package com.brarelix.android.ads;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class InsertWebViewClient extends WebViewClient {

	private AdInsertView insertView;

	// //////////////////////////////////////////////////////////////////

	/* package */InsertWebViewClient(AdInsertView insertView) {
		this.insertView = insertView;
	}

	// //////////////////////////////////////////////////////////////////

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		if (view != null) {
			AdInsertView.markContentPrepared(insertView, true);
		}
	};

}
