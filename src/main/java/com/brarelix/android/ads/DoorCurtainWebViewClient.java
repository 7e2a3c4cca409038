/*
 * Keeps every link the curtain's web view follows inside that same view, by loading it there and
 * returning true.
 */
package com.brarelix.android.ads;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class DoorCurtainWebViewClient extends WebViewClient {

	DoorCurtainWebViewClient(AdDoorCurtainView curtain) {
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
