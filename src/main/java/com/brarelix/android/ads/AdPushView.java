/*
 * Floating push ad that holds at most one item at a time. AdManager checks isPushReady before
 * requesting or handing over a code "9" item. loadAdContent stores a viewable item, posts message
 * 1 to the PushHandler and reports success, while clearAdContent empties the slot so a later item
 * is accepted. Window focus, visibility and attach callbacks, plus full-screen show and close,
 * feed the readiness check.
 */
package com.brarelix.android.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.brarelix.android.ads.browser.ClickViewListener;
import com.brarelix.android.ads.model.AdItem;

/**
 * 推送广告视图(浮出广告)
 */
public class AdPushView extends FrameLayout implements ClickViewListener {
	final static String TAG = AdPushView.class.getSimpleName();

	static public final void setNeedPush(boolean needPush) {
	}

	private AdManager adManager;
	AdItem adContent;
	String adIdentify;
	AdStatusListener statusListener;

	/**
	 * Five minutes between shows; isPushReady needs strictly more than this to have passed since
	 * lastShowTime.
	 */
	private long pushIntervalMillis = 300000;
	/**
	 * 最后一次显示的时间标记
	 */
	long lastShowTime = 0L;
	/**
	 * 是否禁用
	 */
	boolean disabled = false;

	private boolean fullScreenShowing = false;

	/**
	 * 处理UI消息
	 */
	private final Handler handler = new PushHandler(this);

	/**
	 * Starts true, so a new view can be ready before any window callback arrives.
	 */
	private boolean windowVisible = true;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	public AdPushView(Activity activity) {
		super(activity);
	}

	// 清除当前的广告内容（item参数不参与处理）
	static void clearAdContent(AdPushView view, AdItem item) {
		view.adContent = null;
	}

	final AdManager getAdManager() {
		return adManager;
	}

	final void setAdManager(AdManager adManager) {
		this.adManager = adManager;
	}

	/**
	 * load ad content into this ad view if possible and notify the handler.
	 * 
	 * @param adItem
	 */
	final void loadAdContent(AdItem adItem) {
		// While an item is held, later calls are ignored with no listener callback, including the
		// null ones sent by AdManager.clearAds.
		if (adContent == null) {// must be only 1 ad content at a time
			if (AdItem.isViewable(adItem)) {
				// got an ad content
				adContent = adItem;
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);

				// wait for show
				if (statusListener != null) {
					statusListener.onReceiveAdSuccess(adIdentify);
				}
			} else {
				// got none ad content
				if (statusListener != null) {
					statusListener.onReceiveAdFail(adIdentify);
				}
			}
		}
	}

	final boolean isPushReady() {
		// With lastShowTime still 0, the time test passes at once; all four conditions must hold,
		// so a view shown 200000 ms ago is not ready.
		return System.currentTimeMillis() - lastShowTime > pushIntervalMillis && !disabled && !fullScreenShowing && windowVisible;
	}

	/**
	 * @return 广告的标识
	 */
	public String getAdIdentify() {
		return adIdentify;
	}

	@Override
	protected void onAttachedToWindow() {
		AdLog.debug(TAG, "onAttachedToWindow");
		super.onAttachedToWindow();
		// The latest of the attach, detach, focus and visibility events decides windowVisible;
		// none of them is combined with the others.
		windowVisible = true;
	}

	@Override
	public void onClickViewClose(boolean success) {
		if (statusListener != null) {
			statusListener.onAdFullScreenClose(adIdentify);
		}
		// The listener is told before the flag clears; readiness returns once the full-screen view
		// is closed.
		fullScreenShowing = false;
	}

	@Override
	public void onClickViewShow(boolean success) {
		if (statusListener != null) {
			statusListener.onAdFullScreenShow(adIdentify);
		}
		fullScreenShowing = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		AdLog.debug(TAG, "onDetachedFromWindow");
		super.onDetachedFromWindow();
		windowVisible = false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		AdLog.debug(TAG, "onWindowFocusChanged:" + hasWindowFocus);
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus) {
			windowVisible = true;
		} else {
			windowVisible = false;
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		AdLog.debug(TAG, "onWindowVisibilityChanged:" + visibility);
		super.onWindowVisibilityChanged(visibility);
		if (visibility == View.VISIBLE) {
			windowVisible = true;
		} else {
			windowVisible = false;
		}
	}

	/**
	 * 用来区分广告的标识，如果程序中有多个广告，可以利用这个设置来区分
	 * 
	 * @param identify
	 *            广告的标识
	 */
	public void setAdIdentify(String identify) {
		this.adIdentify = identify;
	}

	/**
	 * 设置广告状态的监听
	 * 
	 * @param adStatusListener
	 */
	public void setAdStatusListener(AdStatusListener adStatusListener) {
		this.statusListener = adStatusListener;
	}

}
