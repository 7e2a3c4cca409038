/*
 * Full-screen black overlay that shows one bitmap ad with a close control. Callers set the ad code
 * and listener, call buildImageView, then showClickView. Show and hide are posted to
 * ImageAdViewHandler, which attaches or hides the view through AdViewHelper. The close control and
 * the back key both end in removeClickView.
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

public class ImageAdView extends FrameLayout {
	
	static final String logTag = ImageAdView.class.getSimpleName();
	
	/**
	 * Created at field initialisation, so it is bound to the Looper of the thread that constructs
	 * the view.
	 */
	private Handler handler = new ImageAdViewHandler(this);
	/**
	 * Set only by a back key-down that reached this view, so a key-up alone cannot close it.
	 */
	private boolean backPressed = false;
	
	ClickViewListener adInfo;
	ViewGroup parentView;
	int displayMode;
	
	String adCode;
	
	public ImageAdView(Context context) {
		super(context);
		setupView();
	}
	
	private void setupView(){
		this.setLayoutParams(ViewUtils.fillParent);
		this.setBackgroundColor(0xFF000000);
		this.setOnTouchListener(new ImageAdTouchBlocker(this));
	}

	final void removeClickView(){
		AdLog.debug(logTag, "removeClickView");
		// Hiding is asynchronous: the message is handled later, so callers such as
		// ImageAdClickListener go on before the view is gone.
		Message msg = new Message();
		msg.what = 2;
		handler.sendMessage(msg);
	}
	
	public final void buildImageView(Bitmap bitmap){
		// A null bitmap adds nothing and leaves only the black background.
		if(bitmap != null){
			ImageView iv = new ImageView(getContext());
			iv.setImageBitmap(bitmap);
			
			ImageAdClickListener listener = new ImageAdClickListener(this);
			RelativeLayout rl = new RelativeLayout(getContext());
			RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(ViewUtils.fillWidthWrapHeight);
			ivParams.alignWithParent = true;
			ivParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			// The vertical margins are a tenth of the screen width, so a 720 px wide screen gives
			// 72 px above and below the image.
			ivParams.setMargins(0, DeviceInfo.screenWidth/10, 0, DeviceInfo.screenWidth/10);
	
			RelativeLayout.LayoutParams fullScreenParams = new RelativeLayout.LayoutParams(ViewUtils.wrapContent);
			fullScreenParams.alignWithParent = true;
			fullScreenParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			fullScreenParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			
			FrameLayout.LayoutParams params1stLevel = new FrameLayout.LayoutParams(ViewUtils.fillWidthWrapHeight);
			params1stLevel.gravity = Gravity.CENTER;
			
			rl.addView(iv, ivParams);
			addView(rl, params1stLevel);
			
			// A plain text button stands in when no close image is returned, and either control
			// sits at the top-left with the same listener.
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
		// Stored before the message is sent because the handler reads it to attach the view.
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key-down is consumed and only marks the press, and the close happens on key-up.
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
