/*
 * Extends the banner view with full-screen tracking: onClickViewShow and onClickViewClose toggle a
 * flag that makes handleAd pass null to the superclass and makes isAttachedToScreen report false,
 * so AdManager skips this view while a full-screen page is open. Items of type "8.2" or "8.3" are
 * rewritten to "2" or "3" before they reach the superclass banner logic.
 */
package com.brarelix.android.ads;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.brarelix.android.ads.browser.ClickViewListener;
import com.brarelix.android.ads.model.AdItem;
import com.brarelix.android.ads.device.ViewUtils;

/**
 * HTML5 Banner。
 * 缺省行为和AdBannerView没什么区别，只是增加了一个fullScreen的逻辑。<br>
 * 
 * @see AdBannerView
 */
final public class AdHtml5BannerView extends AdBannerView implements ClickViewListener {

	String clickUrl;
	private boolean fullScreenShowing = false;
	private Handler handler2 = new Html5BannerHandler(this);

	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public AdHtml5BannerView(Context context) {
		super(context);
	}

	/**
	 * 构造器
	 * 
	 * @param context
	 * @param attrs
	 */
	public AdHtml5BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 构造器
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public AdHtml5BannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	final void handleAd(AdItem adItem) {
		// doesn't handle any more ad if a full screen view is showing
		if (adItem == null || fullScreenShowing) {
			super.handleAd(null);
		} else {
			// The type is rewritten in place on the item object, so the superclass renders it as
			// an ordinary "2" banner; clickUrl is taken from view URL 3, and message 1 is queued
			// only when that is an http URL.
			if (adItem.getAdType().equals("8.2")) {
				adItem.setAdType("2");
				this.clickUrl = adItem.getViewUrl3();
				if (ViewUtils.isHttpUrl(clickUrl)) {
					handler2.sendEmptyMessage(1);
				}
				super.handleAd(adItem);
			} else if (adItem.getAdType().equals("8.3")) {
				adItem.setAdType("3");
				this.clickUrl = adItem.getViewUrl3();
				if (ViewUtils.isHttpUrl(clickUrl)) {
					handler2.sendEmptyMessage(1);
				}
				super.handleAd(adItem);
			} else {
				super.handleAd(adItem);
			}
		}
	}

	@Override
	final boolean isAttachedToScreen() {
		return super.isAttachedToScreen() && !fullScreenShowing;
	}

	@Override
	public final void onClickViewClose(boolean success) {
		fullScreenShowing = false;
		if (statusListener != null) {
			statusListener.onAdFullScreenClose(adIdentify);
		}
	}

	@Override
	public final void onClickViewShow(boolean success) {
		fullScreenShowing = true;
		if (statusListener != null) {
			statusListener.onAdFullScreenShow(adIdentify);
		}
	}

}
