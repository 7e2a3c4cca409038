/*
 * Routes an ad click to a landing view and attaches full-screen views to, or removes them from,
 * the activity window. showAd resolves the host's Activity through getActivity. Without one, it
 * hands the ad fields to FtadShowActivity as extras; with one, it builds a view for the click type
 * and calls its showClickView. The window helpers share one flags value: getWindowFlags reads it
 * before showing, and the same value goes to showView or attachView and then to hideView, so full
 * screen is cleared only when showing set it. Report URLs are queued in TaskStore as type "2", the
 * only task type AdRequester.process acts on.
 */
package com.brarelix.android.ads.browser;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import com.brarelix.android.ads.AdLog;
import com.brarelix.android.ads.FtadShowActivity;
import com.brarelix.android.ads.device.AdConfig;
import com.brarelix.android.ads.device.TaskStore;
import com.brarelix.android.ads.device.ViewUtils;
import com.brarelix.android.ads.model.AdItem;

/**
 * Opens the landing of a clicked ad and puts the full-screen ad views over the activity's window.
 */
public class AdViewHelper {

	private static final String TAG = AdViewHelper.class.getSimpleName();

	/**
	 * The activity a view's context belongs to, or null.
	 */
	private static Activity getActivity(Context context) {
		// Peels ContextWrapper layers until an Activity appears, and stops on a null context, on a
		// context that is not a wrapper, or on a wrapper whose base is itself, which keeps the
		// loop from running forever.
		while (context != null) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			if (!(context instanceof ContextWrapper)) {
				return null;
			}
			Context base = ((ContextWrapper) context).getBaseContext();
			if (base == context) {
				return null;
			}
			context = base;
		}
		return null;
	}

	/**
	 * Opens what a click on the ad leads to, by its click type: "1" the page of clickurl3 in a
	 * ClickView (browser with toolbar), "2" that page in the external browser, "3" the clickurl2
	 * image in an ImageAdView, "4" a call to clickurl3 (a PhoneImageAdView when there is an image,
	 * otherwise a PhoneConfirmView), "5" the page in a full-screen BrowserPanel, "9" the video of
	 * clickurl3 in a VideoAdView. Page, browser and video report clickurl1 when they open; image and
	 * phone report it from their own buttons. When the host is not in an activity, FtadShowActivity
	 * shows the landing instead. Returns true if something opened.
	 */
	public static boolean showAd(ViewGroup host, AdItem ad, ClickViewListener listener) {
		Context context = host.getContext();
		String clickType = ad.getClickType();
		String target = ad.getClickUrl3();
		String reportUrl = ad.getClickUrl1();
		AdLog.debug(TAG, "showAd clicktype:" + clickType + " target:" + target);

		// Outside an activity the views cannot be laid over a window, so the landing moves to
		// FtadShowActivity; FLAG_ACTIVITY_NEW_TASK is required when starting from a context that
		// is not an activity.
		if (getActivity(context) == null) {
			Intent intent = new Intent(context, FtadShowActivity.class);
			intent.putExtra("adclicktype", clickType);
			intent.putExtra("adclickurl1", reportUrl);
			// The thumbnail Bitmap rides along as an extra only when it was loaded.
			if (ad.getThumbnail() != null) {
				intent.putExtra("adclickpic2", ad.getThumbnail());
			}
			intent.putExtra("adclickurl3", target);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
				return true;
			} catch (Exception e) {
				AdLog.error(TAG, e);
				return false;
			}
		}

		// An unknown type, or a target that fails its check, falls through to return false, with
		// nothing opened and nothing reported.
		if (clickType.equals("1")) {
			if (ViewUtils.isHttpUrl(target)) {
				ClickView view = new ClickView(context);
				view.setUrl(target);
				view.initContent();
				view.setClickViewListener(listener);
				view.showClickView(host);
				// The report is queued as soon as the page opens; types "3" and "4" instead hand
				// reportUrl to the view as its ad code.
				TaskStore.addTask("2", reportUrl);
				return true;
			}
		} else if (clickType.equals("2")) {
			// If no app takes the URL, openUrl returns false, so nothing is reported and showAd
			// returns false.
			if (ViewUtils.isHttpUrl(target) && ViewUtils.openUrl(context, target)) {
				TaskStore.addTask("2", reportUrl);
				return true;
			}
		} else if (clickType.equals("3")) {
			// Type "3" needs the thumbnail loaded before the click; without it nothing opens.
			if (ad.getThumbnail() != null) {
				ImageAdView view = new ImageAdView(context);
				view.buildImageView(ad.getThumbnail());
				view.setAdCode(reportUrl);
				view.setAdInfo(listener);
				view.showClickView(host);
				return true;
			}
		} else if (clickType.equals("4")) {
			// Any non-empty target is accepted here, since it is a number and not a URL.
			if (ViewUtils.isNotEmpty(target)) {
				if (ad.getThumbnail() != null) {
					PhoneImageAdView view = new PhoneImageAdView(context);
					view.buildImageView(ad.getThumbnail());
					view.setPhoneNumber(target);
					view.setAdCode(reportUrl);
					view.setAdInfo(listener);
					view.showClickView(host);
				} else {
					PhoneConfirmView view = new PhoneConfirmView(context);
					view.setPhoneNumber(target);
					view.setAdCode(reportUrl);
					view.setAdInfo(listener);
					view.buildClickView();
					view.showClickView(host);
				}
				return true;
			}
		} else if (clickType.equals("5")) {
			if (ViewUtils.isHttpUrl(target)) {
				BrowserPanel view = new BrowserPanel(context);
				view.setUrl(target);
				view.initContent();
				view.setClickViewListener(listener);
				view.showClickView(host);
				TaskStore.addTask("2", reportUrl);
				return true;
			}
		} else if (clickType.equals("9")) {
			if (ViewUtils.isHttpUrl(target)) {
				VideoAdView view = new VideoAdView(context);
				view.setVideoUrl(target);
				view.setAdInfo(listener);
				view.buildVideoView();
				view.showClickView(host);
				TaskStore.addTask("2", reportUrl);
				return true;
			}
		}
		return false;
	}

	/**
	 * Puts the view over the whole window of the activity. With fullScreen the window goes full
	 * screen unless savedFlags already had it. The listener, if any, is told.
	 */
	public static boolean showView(Activity activity, View view, ClickViewListener listener, boolean fullScreen,
			int savedFlags) {
		// The decor view is the window's top-level view, so the ad covers everything in the
		// window, not just the content area.
		ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
		// A view that already has a parent is not added again, because addView would throw
		// IllegalStateException; the listener is still told.
		if (view.getParent() == null) {
			root.addView(view, ViewUtils.fillParent);
		}
		// savedFlags are the flags read before showing; a window that was already full screen is
		// left as it is, and hideView then leaves it too.
		if (fullScreen && !ViewUtils.isFullscreen(savedFlags)) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if (listener != null) {
			listener.onClickViewShow(true);
		}
		return true;
	}

	/**
	 * Like showView, over the window that parent is shown in.
	 */
	public static boolean attachView(ViewGroup parent, View view, ClickViewListener listener, boolean fullScreen,
			int flags) {
		Activity activity = getActivity(parent.getContext());
		if (activity != null) {
			return showView(activity, view, listener, fullScreen, flags);
		}
		// Without an activity, the view goes on the parent's root view when that is a ViewGroup,
		// otherwise on the parent itself; fullScreen and flags are not used on this path.
		View root = parent.getRootView();
		ViewGroup group = root instanceof ViewGroup ? (ViewGroup) root : parent;
		if (view.getParent() == null) {
			group.addView(view, ViewUtils.fillParent);
		}
		if (listener != null) {
			listener.onClickViewShow(true);
		}
		return true;
	}

	/**
	 * Takes the view off the screen. With fullScreen the window leaves full screen unless savedFlags
	 * had it. No full-screen ad is showing afterwards. The listener, if any, is told.
	 */
	public static boolean hideView(View view, Activity activity, ClickViewListener listener, boolean fullScreen,
			int savedFlags) {
		boolean removed = false;
		ViewParent parent = view.getParent();
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(view);
			removed = true;
		}
		if (activity == null) {
			activity = getActivity(view.getContext());
		}
		// The mirror of showView: full screen is cleared only if it was not already on in the
		// flags saved before showing.
		if (fullScreen && activity != null && !ViewUtils.isFullscreen(savedFlags)) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// Reset even when the view had no parent.
		AdConfig.fullScreenShowing = false;
		// The listener is told only when the view was actually detached, so a second hide is
		// silent.
		if (removed && listener != null) {
			listener.onClickViewClose(true);
		}
		return removed;
	}

	/**
	 * The flags of the window parent is shown in, 0 outside an activity.
	 */
	public static int getWindowFlags(ViewGroup parent) {
		Activity activity = getActivity(parent.getContext());
		if (activity == null) {
			return 0;
		}
		return activity.getWindow().getAttributes().flags;
	}
}
