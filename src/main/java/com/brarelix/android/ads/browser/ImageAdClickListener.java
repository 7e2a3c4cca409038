/*
 * Close-button listener for ImageAdView. It logs, asks the view to hide itself through its
 * handler, then queues a TaskStore entry with code "2" and the view's ad code.
 */
package com.brarelix.android.ads.browser;

import android.view.View;
import com.brarelix.android.ads.AdLog;
import com.brarelix.android.ads.device.TaskStore;

final class ImageAdClickListener implements View.OnClickListener{
	
	private ImageAdView view;
	
	ImageAdClickListener(ImageAdView imageAdView){
		this.view = imageAdView;
	}
	public void onClick(View v) {
		AdLog.info(ImageAdView.logTag, "full screen clickView onClick");
		view.removeClickView();
		TaskStore.addTask("2", view.adCode);
	}
}
