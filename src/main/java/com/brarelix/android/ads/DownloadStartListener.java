/*
 * Turns a download event into an ACTION_VIEW intent started from the owning FtadShowActivity,
 * typed with the MIME type the web view reported; the user agent and the content length are not
 * read.
 */
package com.brarelix.android.ads;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands non-attachment downloads of the activity's web view to an app that can view them;
 * attachments are ignored.
 */
final class DownloadStartListener implements DownloadListener {

	private FtadShowActivity activity;

	DownloadStartListener(FtadShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		// Case-insensitive prefix test on the header; a null header counts as inline.
		if (contentDisposition == null || !contentDisposition.regionMatches(true, 0, "attachment", 0, 10)) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// setDataAndType is used because Intent.setData and setType each clear the other
			// value.
			intent.setDataAndType(Uri.parse(url), mimetype);
			// No app may handle the type; the failure is logged and dropped.
			try {
				// Started from the activity itself, so no FLAG_ACTIVITY_NEW_TASK is needed.
				activity.startActivity(intent);
			} catch (Exception e) {
				AdLog.error(FtadShowActivity.TAG, e);
			}
		}
	}
}
