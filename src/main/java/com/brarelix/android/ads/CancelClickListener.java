/*
 * Dialog button listener that finishes the FtadShowActivity, closing the dial prompt along with
 * it.
 */
package com.brarelix.android.ads;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	CancelClickListener(FtadShowActivity activity) {
		this.activity = activity;
	}
	
	private FtadShowActivity activity;
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
