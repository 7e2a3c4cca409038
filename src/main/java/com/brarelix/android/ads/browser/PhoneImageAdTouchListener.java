/*
 * Touch listener for PhoneImageAdView that consumes every touch. When a press lands in the lower
 * third of the ad image, it opens a dialog asking to call the view's phone number. The dialog's
 * call button goes to CallDialogCallListener.
 */
package com.brarelix.android.ads.browser;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.brarelix.android.ads.AdLog;

final class PhoneImageAdTouchListener implements View.OnTouchListener {

	PhoneImageAdView imageAdView;
	PhoneImageAdTouchListener(PhoneImageAdView imageAdView) {
		this.imageAdView = imageAdView;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			if(v != null && imageAdView.imageView != null){
				int[] imageLoc = new int[2];
				int[] viewLoc = new int[2];
				imageAdView.imageView.getLocationOnScreen(imageLoc);
				v.getLocationOnScreen(viewLoc);
				// This is the image bottom in v's coordinates. With the image top at screen y 300,
				// the view top at 100 and a height of 600, it gives 800, so presses with 600 < y <
				// 800 open the dialog.
				int imageBottom = imageLoc[1] - viewLoc[1] + imageAdView.imageView.getHeight();
				AdLog.info(PhoneImageAdView.logTag, "action y="+event.getY()+" "+(imageBottom-imageAdView.imageView.getHeight()/3));
				if(event.getY() > (imageBottom-imageAdView.imageView.getHeight()/3) && event.getY() < imageBottom){
					TextView tv = new TextView(imageAdView.getContext());
					if(imageAdView.phoneNumber.startsWith("tel://")){
						tv.setText("确认拨打电话:"+imageAdView.phoneNumber.substring(6));
					}else if(imageAdView.phoneNumber.startsWith("tel:")){
						tv.setText("确认拨打电话:"+imageAdView.phoneNumber.substring(4));
					}else{
						tv.setText("确认拨打电话:"+imageAdView.phoneNumber);
					}
					tv.setGravity(Gravity.CENTER);
					
					new AlertDialog.Builder(imageAdView.getContext())
					.setView(tv)
					.setPositiveButton("取消", new CallDialogCancelListener(this))
		    		.setNegativeButton("呼叫", new CallDialogCallListener(this))
					.show();
				}
			}
		}
		return true;
	}
}
