/*
 * Shows push ads as alert dialogs and forwards clicks. Code 2 reports onClick. Code 1 shows
 * pushView.adContent only when its type is "9" and both view parameters pass ViewUtils.isNotEmpty;
 * the first is the message and the second the positive button label. After a dialog is shown, the
 * push view is marked disabled, the listener hears onRefreshAd and lastShowTime is set.
 * clearAdContent is called after every code-1 message, whether or not a dialog was shown.
 */
package com.brarelix.android.ads;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.brarelix.android.ads.model.AdItem;
import com.brarelix.android.ads.device.ViewUtils;

final class PushHandler extends Handler {

	/* package */AdPushView pushView;

	// ////////////////////////////////////////////////////////////////

	/* package */PushHandler(AdPushView pushView) {
		this.pushView = pushView;
	}

	// ////////////////////////////////////////////////////////////////

	@Override
	public final void handleMessage(Message msg) {
		int messageType = -1;

		if (msg != null) {
			messageType = msg.what;
			if (messageType == 2) {
				if (pushView.statusListener != null) {
					pushView.statusListener.onClick(pushView.adIdentify);
				}
			} else if (messageType == 1) {
				AdLog.d(AdPushView.TAG, "receiveAdContent");

				if (pushView.adContent != null && pushView.getContext() != null) {
					String adType = pushView.adContent.getAdType();
					if (adType != null && adType.equals("9")) {
						if (ViewUtils.isNotEmpty(pushView.adContent.getViewParam1())
								&& ViewUtils.isNotEmpty(pushView.adContent.getViewParam2())) {
							AdItem newAd = pushView.adContent;
							AlertDialog dialog = new AlertDialog.Builder(pushView.getContext()).create();
							dialog.setCancelable(true);
							dialog.setMessage(newAd.getViewParam1());
							// The negative button has a fixed label and a DismissClickListener.
							// The positive button gets an ActionClickListener holding the ad item.
							dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DismissClickListener(this));
							dialog.setButton(DialogInterface.BUTTON_POSITIVE, newAd.getViewParam2(),
									new ActionClickListener(this, newAd));
							dialog.show();
							pushView.disabled = true;

							if (pushView.statusListener != null) {
								pushView.statusListener.onRefreshAd(pushView.adIdentify);
							}
							pushView.lastShowTime = System.currentTimeMillis();
						}
					}
				}
				AdPushView.clearAdContent(pushView, null);
			}
		}
	}
}
