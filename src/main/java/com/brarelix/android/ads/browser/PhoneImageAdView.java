/*
 * Full-screen black overlay showing one bitmap ad that also offers a call. Pressing the lower
 * third of the image raises a call confirmation dialog through PhoneImageAdTouchListener. Callers
 * set the number, ad code and listener, call buildImageView, then showClickView, and show and hide
 * are posted to PhoneImageAdViewHandler.
 */
package com.brarelix.android.ads.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.brarelix.android.ads.AdLog;
import com.brarelix.android.ads.device.DeviceInfo;
import com.brarelix.android.ads.device.ViewUtils;

public class PhoneImageAdView extends FrameLayout {
	
	static final String logTag = PhoneImageAdView.class.getSimpleName();
	
	/**
	 * Created during construction, so show and hide run on the Looper of the constructing thread.
	 */
	private Handler handler = new PhoneImageAdViewHandler(this);
	/**
	 * Set by a back key-down seen here, and only then does the key-up close the view.
	 */
	private boolean backPressed = false;
	
	ClickViewListener adInfo;
	ViewGroup parentView;
	int displayMode;
	
	/**
	 * Set by buildImageView, and the touch listener measures it to find the call zone.
	 */
	ImageView imageView;
	/**
	 * Must be set before a press lands in the call zone, because the touch listener reads it to
	 * build the dialog text.
	 */
	String phoneNumber;
	String adCode;
	
	public PhoneImageAdView(Context context) {
		super(context);
		setupView();
	}
	
	private void setupView(){
		this.setLayoutParams(ViewUtils.fillParent);
		this.setBackgroundColor(0xFF000000);
		// The touch listener reads imageView, so touches before buildImageView do nothing.
		this.setOnTouchListener(new PhoneImageAdTouchListener(this));
	}

	final void removeClickView(){
		AdLog.debug(logTag, "removeClickView");
		Message msg = new Message();
		// The hide runs later on the handler's thread, so the call dialog's dial starts before the
		// view is actually gone.
		msg.what = 2;
		handler.sendMessage(msg);
	}
	
	public final void buildImageView(Bitmap bitmap){
		if(bitmap != null){
			ImageView iv = new ImageView(getContext());
			iv.setImageBitmap(bitmap);
			imageView = iv;
			
			PhoneImageAdClickListener listener = new PhoneImageAdClickListener(this);
			RelativeLayout rl = new RelativeLayout(getContext());
			RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(ViewUtils.fillWidthWrapHeight);
			ivParams.alignWithParent = true;
			// The top and bottom margins are screenWidth/10, which is 72 px on a 720 px wide
			// screen.
			ivParams.setMargins(0, DeviceInfo.screenWidth/10, 0, DeviceInfo.screenWidth/10);
			ivParams.addRule(RelativeLayout.CENTER_IN_PARENT);
	
			RelativeLayout.LayoutParams fullScreenParams = new RelativeLayout.LayoutParams(ViewUtils.wrapContent);
			fullScreenParams.alignWithParent = true;
			fullScreenParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			fullScreenParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			
			FrameLayout.LayoutParams params1stLevel = new FrameLayout.LayoutParams(ViewUtils.fillWidthWrapHeight);
			params1stLevel.gravity = Gravity.CENTER;
			
			rl.addView(iv, ivParams);
			addView(rl, params1stLevel);
			
			// A text button stands in when no close image is returned, and both sit at the
			// top-left of the relative layout.
			ImageView close = ViewUtils.createFullscreenCloseButton(getContext());
			if(close != null){
				close.setOnClickListener(listener);
				rl.addView(close, fullScreenParams);
			}else{
				Button close1 =new Button(getContext());
				close1.setText("退出");
				close1.setOnClickListener(listener);
				rl.addView(close1, fullScreenParams);
			}
		}
	}
	
	public final void showClickView(ViewGroup parentView){
		// Stored before the message is sent so the handler can attach to it.
		this.parentView = parentView;
		AdLog.debug(logTag, "showClickView");
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
	}
	
	
	public final void setAdInfo(ClickViewListener adInfo){
		this.adInfo = adInfo;
	}
	
	public final void setAdCode(String adCode){
		this.adCode = adCode;
	}
	
	public final void setPhoneNumber(String phoneNumber){
		this.phoneNumber = phoneNumber;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			backPressed = true;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(backPressed){
				removeClickView();
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}
}
