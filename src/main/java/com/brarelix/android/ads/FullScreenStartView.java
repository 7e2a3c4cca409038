/*
 * Splash-style full-screen ad view. getStartFullScreenView builds one only when the feature is
 * enabled, no full-screen ad is showing and the stored ad's image decodes from the cache. It
 * stretches the image to screen size and adds a close icon when one can be created. show marks the
 * full-screen state, saves the window flags, forces full screen, schedules closeTask and attaches
 * the view through AdViewHelper. The close, from either the icon or the timer, goes through
 * closeHandler, which uses the saved activity and savedWindowFlags.
 */
package com.brarelix.android.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brarelix.android.ads.model.AdRecord;
import com.brarelix.android.ads.browser.AdViewHelper;
import com.brarelix.android.ads.device.AdConfig;
import com.brarelix.android.ads.device.DeviceInfo;
import com.brarelix.android.ads.device.FullScreenAdStore;
import com.brarelix.android.ads.device.ImageCache2;
import com.brarelix.android.ads.device.TaskStore;
import com.brarelix.android.ads.device.ViewUtils;

import java.util.Timer;
import java.util.TimerTask;

public class FullScreenStartView extends FrameLayout {

	final Handler closeHandler = new CloseHandler(this);
	
	/**
	 * A TimerTask can be scheduled only once, so scheduling this same task a second time throws
	 * IllegalStateException.
	 */
	private final TimerTask closeTask = new CloseTimerTask(this);
	
	private AdRecord adInfo;
	
	/**窗口在显示前的保存的标志*/
	int savedWindowFlags;
	Activity activity;
	Timer closeTimer;
	
	/**
	 * Global switch set through FtadSdk.setNeedFullScreenStartView; it is off by default.
	 */
	static boolean enabled = false;
	
	private FullScreenStartView(Context context) {
		super(context);
	}
	
	final static void setFullScreenEnabled(boolean enabled) {
		FullScreenStartView.enabled = enabled;
	}
	
	/**
	 * 广告加载成功时，通过此方法获得FullScreenView对象
	 * @param context Context对象
	 * @return FullScreenView对象
	 */
	public static FullScreenStartView getStartFullScreenView(Context context) {
		/**
		 * 开关处于关闭状态，则返回null
		 */
		if (enabled == false) return null;
		/**
		 * 正在显示全屏，则返回null
		 */
		if  (AdConfig.fullScreenShowing == true) return null;
		
		if (context == null) return null;
		
		AdRecord adInfo = FullScreenAdStore.getFullScreenAdInfo();
		
		if (!AdRecord.isValid(adInfo)) return null;
		byte[] bytes = ImageCache2.loadFromCache(adInfo.url);
		
		if (bytes == null) return null;
		Bitmap pic = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		
		if (pic == null) return null;
		
		// Stretched to the exact screen size with no aspect-ratio preservation and no filtering
		// (false).
		Bitmap bitmap = Bitmap.createScaledBitmap(pic, DeviceInfo.screenWidth, DeviceInfo.screenHeight, false);
		if (bitmap != null) {
			FullScreenStartView view = new FullScreenStartView(context);
			view.adInfo = adInfo;
			
			if (bitmap != null) {
				ImageView bitmapImageView = new ImageView(view.getContext());
				bitmapImageView.setImageBitmap(bitmap);
				bitmapImageView.setOnTouchListener(new ConsumeTouchListener(view));
				view.addView(bitmapImageView, ViewUtils.fillParent);
				
				ImageView closeView = ViewUtils.createFullscreenCloseIcon(view.getContext());
				if (closeView != null) {
					closeView.setOnClickListener(new CloseClickListener(view));
					
					FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewUtils.wrapContent);
					layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
					int margin = ViewUtils.dipToPx(4);
					layoutParams.setMargins(margin, margin, margin, margin);
					
					view.addView(closeView, layoutParams);
				}
			}


			if (view.statusListener != null) {
				view.statusListener.onReceiveAdFail(view.adIdentify);
			}
			
			return view;
		}
		
		return null;
	}
	
	
	/**
	 * 全屏对应的标志
	 */
	String adIdentify;
	public String getAdIdentify() {
		return adIdentify;
	}
	
	public void setAdIdentify(String adIdentify) {
		this.adIdentify = adIdentify;
	}
	
	AdStatusListener statusListener;
	public void setAdStatusListener (AdStatusListener listener) {
		this.statusListener = listener;
	}
	
	/**
	 * 显示全屏广告
	 * @param activity 当前的activity
	 * @return 显示结果
	 */
	public boolean show(Activity activity) {
		if (activity == null) return false;
		
		/**
		 * 正在显示全屏，则返回false
		 */
		if  (AdConfig.fullScreenShowing == true) return false;
		
		/**
		 * 标记正在显示全屏
		 */
		AdConfig.fullScreenShowing = true;
		
		this.activity = activity;
		
		/**
		 * 暂存activity 的 flag
		 */
		this.savedWindowFlags = activity.getWindow().getAttributes().flags;
		
		/**
		 * 更新此条开屏广告的展示次数
		 */
		FullScreenAdStore.updateAdShowTime(adInfo);
		// showTime is in seconds. A missing or non-numeric value stays 0 and is raised to the
		// 5-second floor, while "12" is cut to 8, so the timer fires after 8000 ms.
		String showTimeString = adInfo.showTime;
		int showTime = 0;
		if (showTimeString != null) {
			try {
				showTime = Integer.parseInt(showTimeString);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		/**
		 * 展示时间限定在5--8秒
		 */
		if (showTime < 5) showTime = 5;
		if (showTime > 8) showTime = 8;
		
		if (ViewUtils.isFullscreen(this.savedWindowFlags) == false) {
			/**
			 * 添加全屏属性
			 */
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
		/**
		 * 启动计时器，定时关闭
		 */
		this.closeTimer = new Timer();
		this.closeTimer.schedule(this.closeTask, showTime*1000);
		
		/**
		 * 广告展示之后，上报此条广告可以上报的动作
		 */
		TaskStore.addTask("2", adInfo.reportUrl);
		
		/**
		 * 广告展示
		 */
		boolean result = AdViewHelper.showView(activity, this, null, true, this.savedWindowFlags);
		// onRefreshAd and then onAdFullScreenShow are called only when showView reports success.
		if (result == true && this.statusListener != null) {
			/**
			 * 通知广告已展示
			 */
			this.statusListener.onRefreshAd(this.adIdentify);
			this.statusListener.onAdFullScreenShow(this.adIdentify);
		}
		
		return result;
	}
	
}
