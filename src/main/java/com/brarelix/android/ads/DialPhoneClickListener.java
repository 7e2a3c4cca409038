/*
 * Positive button of the dial prompt: it opens the dialer, queues the report URL as task type "2",
 * then finishes the activity.
 */
package com.brarelix.android.ads;

import android.content.DialogInterface;

import com.brarelix.android.ads.device.TaskStore;
import com.brarelix.android.ads.device.ViewUtils;

final class DialPhoneClickListener implements DialogInterface.OnClickListener {
	DialPhoneClickListener(FtadShowActivity activity, String phone, String reportUrl) {
		this.activity = activity;
		this.phone = phone;
		this.trackUrl = reportUrl;
	}
	
	private final String phone;
	private final String trackUrl;
	private FtadShowActivity activity;
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ViewUtils.dial(activity, phone);
		
		/**上报统计信息*/
		TaskStore.addTask("2", trackUrl);
		
		activity.finish();
	}
}
