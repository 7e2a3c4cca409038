/*
 * Logs under VideoAdView.logTag and calls removeClickView on the view it was built with; the
 * clicked view passed to onClick is not read.
 */
package com.brarelix.android.ads.browser;

import android.view.View;
import com.brarelix.android.ads.AdLog;

/**
 * Closes the video ad.
 */
final class ViewClickListener implements View.OnClickListener{

	private VideoAdView view;

	ViewClickListener(VideoAdView videoAdView){
		this.view = videoAdView;
	}

	public void onClick(View v) {
		AdLog.info(VideoAdView.logTag, "full screen clickView onClick");
		// Queued through the view's handler.
		view.removeClickView();
	}
}
