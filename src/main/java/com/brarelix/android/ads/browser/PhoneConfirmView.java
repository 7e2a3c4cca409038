/*
 * Full-screen overlay that asks the user to confirm dialing an ad's phone number. It shows a
 * dimmed background and a bottom panel with a message, an OK button and a cancel button. Callers
 * set the number, message, ad code and listener, call buildClickView, then showClickView, and
 * PhoneConfirmViewHandler runs show and hide. OK dials through PhoneConfirmOkListener, while
 * cancel and the back key only call removeClickView.
 */
package com.brarelix.android.ads.browser;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.brarelix.android.ads.AdLog;
import com.brarelix.android.ads.device.DeviceInfo;
import com.brarelix.android.ads.device.ViewUtils;

public class PhoneConfirmView extends FrameLayout {
	
	static final String logTag = PhoneConfirmView.class.getSimpleName();
	
	private Handler handler = new PhoneConfirmViewHandler(this);
	/**
	 * Set only by a back key-down received here, so an unpaired key-up does not close the overlay.
	 */
	private boolean backPressed = false;
	
	ClickViewListener adInfo;
	ViewGroup parentView;
	int displayMode;
	
	private String confirmMessage;
	String phoneNumber;
	String adCode;
	
	public PhoneConfirmView(Context context) {
		// Unlike the other ad views, the constructor sets no layout params or touch blocker;
		// buildClickView does both.
		super(context);
	}
	final void removeClickView(){
		AdLog.debug(logTag, "removeClickView");
		Message msg = new Message();
		msg.what = 2;
		handler.sendMessage(msg);
	}
	
	/**
	 * The prompt text is fixed when this runs, so setConfirmMessage and setPhoneNumber must be
	 * called first.
	 */
	public final void buildClickView(){
		PhoneConfirmCancelListener listener = new PhoneConfirmCancelListener(this);
		
		ImageView bgView = new ImageView(getContext());
		LinearLayout ll = new LinearLayout(getContext());
		TextView tv = new TextView(getContext());
		if(ViewUtils.isNotEmpty(confirmMessage)){
			tv.setText(confirmMessage);
		}else{
			if(phoneNumber != null){
				if(phoneNumber.startsWith("tel://")){
					tv.setText("确认拨打"+phoneNumber.substring(6)+"?");
				}else{
					tv.setText("确认拨打"+phoneNumber+"?");
				}
			}
		}
		
		Button btn1 =new Button(getContext());
		btn1.setText("确定");
		Button btn2 =new Button(getContext());
		btn2.setText("取消");

		//add listeners.
		btn1.setOnClickListener(new PhoneConfirmOkListener(this));
		btn2.setOnClickListener(listener);
		this.setOnTouchListener(new PhoneConfirmTouchBlocker(this));

		// One light stop followed by seven dark ones keeps the lighter band at the very top of the
		// panel.
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xFFBABEC7,0xFF777777,0xFF777777,0xFF777777,0xFF777777,0xFF777777,0xFF777777,0xFF777777});
		ll.setBackgroundDrawable(gd);
		btn1.getBackground().setDither(true);
		// MULTIPLY tints each button's default background, red for OK and grey for cancel.
		btn1.getBackground().setColorFilter(0xFFF5101E, PorterDuff.Mode.MULTIPLY);
		btn2.getBackground().setDither(true);
		btn2.getBackground().setColorFilter(0xFF636A75, PorterDuff.Mode.MULTIPLY);
		bgView.setBackgroundColor(0x80000000);
		
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(16);
		btn1.setTextSize(16);
		btn2.setTextSize(16);
		//set layouts.
		bgView.setLayoutParams(ViewUtils.fillParent);
		setLayoutParams(ViewUtils.fillParent);
		FrameLayout.LayoutParams llParams = new FrameLayout.LayoutParams(ViewUtils.fillWidthWrapHeight);
		llParams.gravity = Gravity.BOTTOM;
		ll.setLayoutParams(llParams);
		ll.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams btn1Params = new LinearLayout.LayoutParams(ViewUtils.fillWidthWrapHeight);
		// The margins scale with screen width. At 720 px the buttons get 72 px at the sides and 18
		// px above and below, and the text gets 18 px and 36 px. Both buttons share these params.
		btn1Params.setMargins(DeviceInfo.screenWidth/10, DeviceInfo.screenWidth/40, DeviceInfo.screenWidth/10, DeviceInfo.screenWidth/40);
		LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewUtils.fillWidthWrapHeight);
		tvParams.setMargins(DeviceInfo.screenWidth/40, DeviceInfo.screenWidth/20, DeviceInfo.screenWidth/40, DeviceInfo.screenWidth/20);
		
		// The background is added first so the bottom panel draws over it.
		addView(bgView);
		ll.addView(tv, tvParams);
		ll.addView(btn1, btn1Params);
		ll.addView(btn2, btn1Params);
		addView(ll);
	}

	public final void setAdInfo(ClickViewListener adInfo){
		this.adInfo = adInfo;
	}
	
	public final void setAdCode(String adCode){
		this.adCode = adCode;
	}
	
	public final void setConfirmMessage(String confirmMessage){
		this.confirmMessage = confirmMessage;
	}

	public final void setPhoneNumber(String phoneNumber){
		this.phoneNumber = phoneNumber;
	}

	public final void showClickView(ViewGroup parentView){
		this.parentView = parentView;
		AdLog.debug(logTag, "showClickView");
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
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
