/*
 * Full-screen black overlay that plays a video ad with a close control in its top-left corner.
 * Callers set the video URL and listener, call buildVideoView, then showClickView. Show and hide
 * are sent as messages to a ViewHandler built with this view, and the close control and back key
 * both go through removeClickView.
 */
package com.brarelix.android.ads.browser;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;
import com.brarelix.android.ads.AdLog;
import com.brarelix.android.ads.device.ViewUtils;

public class VideoAdView extends FrameLayout {
	
	static final String logTag = VideoAdView.class.getSimpleName();
	
	private Handler handler = new ViewHandler(this);
	/**
	 * Set only by a back key-down received here, so an unpaired key-up does not close the view.
	 */
	private boolean backPressed = false;
	
	ClickViewListener adInfo;
	ViewGroup parentView;
	int displayMode;
	
	private String videoUrl;
	String phoneNumber;
	
	public VideoAdView(Context context) {
		super(context);
		setupView();
	}
	
	private void setupView(){
		this.setLayoutParams(ViewUtils.fillParent);
		this.setBackgroundColor(0xFF000000);
		this.setOnTouchListener(new TouchBlocker(this));
	}

	/**
	 * Hiding is asynchronous, so the caller returns before the message is handled.
	 */
	final void removeClickView(){
		AdLog.debug(logTag, "removeClickView");
		Message msg = new Message();
		msg.what = 2;
		handler.sendMessage(msg);
	}
	
	/**
	 * videoUrl is read here, so setVideoUrl must be called first. vv.start() is called at the end
	 * of building, before showClickView attaches the view.
	 */
	public final void buildVideoView(){
		ViewClickListener listener = new ViewClickListener(this);
		VideoView vv = new VideoView(getContext());
		vv.setVideoPath(videoUrl);
		FrameLayout.LayoutParams vvParams = new FrameLayout.LayoutParams(ViewUtils.fillParent);
		addView(vv, vvParams);
		
		LayoutParams fullScreenParams = new LayoutParams(ViewUtils.wrapContent);
		fullScreenParams.gravity = Gravity.LEFT | Gravity.TOP;
		// The same ViewUtils.dipToPx(4) value is used as the margin on all four sides of the close
		// control.
		int margin = ViewUtils.dipToPx(4);
		fullScreenParams.setMargins(margin, margin, margin, margin);
		
		ImageView iv = ViewUtils.createFullscreenCloseButton(getContext());
		if(iv != null){
			iv.setOnClickListener(listener);
			addView(iv, fullScreenParams);
		}else{
			Button btn1 =new Button(getContext());
			btn1.setText("退出");
			btn1.setOnClickListener(listener);
			addView(btn1, fullScreenParams);
		}
		
		vv.start();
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
	
	public final void setVideoUrl(String videoPath){
		this.videoUrl = videoPath;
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
