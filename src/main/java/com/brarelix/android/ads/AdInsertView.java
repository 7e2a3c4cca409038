/*
 * Builds and shows a full-screen insert ad. renderAd takes a downloaded item and fills the layout
 * with either a screen-sized image or a WebView, plus a top-left close button. It stores the click
 * URL and reports the outcome to the status listener. show then hands the view to AdViewHelper on
 * a given activity and fires the refresh and full-screen callbacks. renderAd must run before show,
 * because show reads the click URL that renderAd sets.
 */
package com.brarelix.android.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brarelix.android.ads.browser.AdViewHelper;
import com.brarelix.android.ads.model.AdItem;
import com.brarelix.android.ads.device.DeviceInfo;
import com.brarelix.android.ads.device.TaskStore;
import com.brarelix.android.ads.device.ViewUtils;

/**
 * <p>
 * 插屏广告视图。
 * </p>
 */
public class AdInsertView extends FrameLayout {
	Activity activity;
	boolean contentPrepared = false;

	final Handler handler = new InsertHandler(this);
	String adIdentify;
	AdStatusListener statusListener;

	/**
	 * Set only by a successful renderAd; show passes it to TaskStore when it is an http URL.
	 */
	private String clickUrl;

	/**
	 * Window flags of the activity passed to show, read before the view is shown and handed on to
	 * AdViewHelper.
	 */
	int windowFlags;

	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public AdInsertView(Context context) {
		super(context);
	}

	/**
	 * 构造器，可定制View
	 * 
	 * @param context
	 * @param attrs
	 */
	public AdInsertView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 构造器，可定制View
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public AdInsertView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// 标记广告内容已准备好（参数不参与判断）
	static void markContentPrepared(AdInsertView view, boolean prepared) {
		view.contentPrepared = true;
	}

	/**
	 * 将广告内容设置到当前广告视图。
	 * 
	 * @param adItem
	 * @return true if no problem
	 */
	final boolean renderAd(AdItem adItem) {
		// Returns false without any listener callback when the item is null or its type is empty;
		// any other type that is neither "4" nor "5" reaches the fail callback.
		boolean contentAcquired = false;
		if (adItem != null) {
			String adType = adItem.getAdType();
			if (ViewUtils.isNotEmpty(adType)) {
				if (adType.equals("4")) {
					if (adItem != null) {
						String clickUrl = adItem.getClickUrl1();
						if (ViewUtils.isHttpUrl(clickUrl)) {
							Bitmap icon = adItem.getIcon();
							// scale icon to the full screen
							icon = icon == null ? null : Bitmap.createScaledBitmap(icon, DeviceInfo.screenWidth, DeviceInfo.screenHeight, false);
							ImageView closeBtn = ViewUtils.createFullscreenCloseIcon(this.getContext());
							// Both the bitmap and the close icon are needed; if either is missing,
							// nothing is added and the listener gets onReceiveAdFail.
							if (icon != null && closeBtn != null) {
								this.clickUrl = clickUrl;

								ImageView iconView = new ImageView(this.getContext());
								iconView.setImageBitmap(icon);
								iconView.setOnTouchListener(new InsertTouchListener(this));
								this.addView(iconView, ViewUtils.fillParent);

								closeBtn.setOnClickListener(new InsertClickListener(this));
								LayoutParams closeLp = new LayoutParams(ViewUtils.wrapContent);
								closeLp.gravity = Gravity.LEFT | Gravity.TOP;
								// 4 dip converted to pixels, used as the margin on every side of
								// the close button.
								int margin = ViewUtils.dipToPx(4);
								closeLp.setMargins(margin, margin, margin, margin);
								this.addView(closeBtn, closeLp);

								contentPrepared = true;
								contentAcquired = true;
							}
						}
					}
				} else if (adType.equals("5")) {
					if (adItem != null) {
						String pageUrl = adItem.getViewUrl3();
						String clickUrl = adItem.getClickUrl1();
						ImageView closeBtn = ViewUtils.createFullscreenCloseIcon(this.getContext());
						// Type "5" needs both the page URL and the click URL to be http URLs; the
						// page is loaded in a WebView and the click URL is kept for show.
						if (closeBtn != null && ViewUtils.isHttpUrl(pageUrl) && ViewUtils.isHttpUrl(clickUrl)) {
							this.clickUrl = clickUrl;

							WebView webView = new WebView(this.getContext());
							webView.loadUrl(pageUrl);
							webView.setWebViewClient(new InsertWebViewClient(this));
							this.addView(webView, ViewUtils.fillParent);

							closeBtn.setOnClickListener(new InsertAdClickListener(this));
							LayoutParams closeLp = new LayoutParams(ViewUtils.wrapContent);
							closeLp.gravity = Gravity.LEFT | Gravity.TOP;
							int margin = ViewUtils.dipToPx(4);
							closeLp.setMargins(margin, margin, margin, margin);
							this.addView(closeBtn, closeLp);

							contentAcquired = true;
						}
					}
				}

				if (statusListener != null) {
					if (contentAcquired) {
						statusListener.onReceiveAdSuccess(adIdentify);
					} else {
						statusListener.onReceiveAdFail(adIdentify);
					}
				}
			}
		}
		return contentAcquired;
	}

	/**
	 * @return 广告的标识
	 */
	public String getAdIdentify() {
		return adIdentify;
	}

	/**
	 * 判断广告内容是否已准备好
	 * 
	 * @return 内容是否可以显示
	 */
	public boolean isContentPrepare() {
		return contentPrepared;
	}

	/**
	 * 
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

	/**
	 * 在指定的Activity上显示插屏广告。
	 * 
	 * @param activity
	 * @return 是否显示成功
	 */
	public boolean show(Activity activity) {
		// show insert ad view
		boolean result = false;
		// A null activity yields false with no callbacks; on success, onRefreshAd fires before
		// onAdFullScreenShow.
		if (activity != null) {
			this.activity = activity;
			this.windowFlags = activity.getWindow().getAttributes().flags;
			if (ViewUtils.isHttpUrl(clickUrl)) {
				TaskStore.addTask("2", clickUrl);
			}
			result = AdViewHelper.showView(activity, this, null, true, windowFlags);
		}

		if (result && statusListener != null) {
			statusListener.onRefreshAd(adIdentify);
			statusListener.onAdFullScreenShow(adIdentify);
		}
		return result;
	}
}
