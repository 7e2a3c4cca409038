/*
 * Handles downloads started in the BrowserPanel's WebView by handing content that is not an
 * attachment to another app through an ACTION_VIEW intent with the given URL and MIME type.
 */
package com.brarelix.android.ads.browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import com.brarelix.android.ads.AdLog;

final class FullScreenDownloadListener implements DownloadListener {

	private BrowserPanel adView;

	FullScreenDownloadListener(BrowserPanel adView) {
		this.adView = adView;
	}

	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		// Only a null disposition, or one not starting with "attachment" in any case, goes on to a
		// viewer, so "Attachment; filename=a.apk" matches the ten characters and is dropped.
		if (contentDisposition == null || !contentDisposition.regionMatches(true, 0, "attachment", 0, 10)) {
			// The intent is started only from an Activity context, and otherwise the download is
			// ignored.
			if (adView != null && adView.getContext() != null
					&& adView.getContext() instanceof Activity) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), mimetype);
				// If no app can handle the intent, startActivity throws, and the error is logged
				// instead of escaping the WebView callback.
				try {
					((Activity) adView.getContext()).startActivity(intent);
				} catch (Exception e) {
					AdLog.error(BrowserPanel.TAG, e);
				}
			}
		}
	}
}
